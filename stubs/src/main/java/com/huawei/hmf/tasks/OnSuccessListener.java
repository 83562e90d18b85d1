// Stand-in for the HMS Core task listener (com.huawei.hmf.tasks), which no registry serves.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
