/*
 * Plain holder for a task id and its show and jump counts; the constructor takes showCount before
 * jumpCount, the reverse of the field order.
 */
package com.jalnodor.client.pinyin.data;

public class UploadTaskInfoData {

    public String taskId;
    public int jumpCount;
    public int showCount;

    public UploadTaskInfoData() {
    }

    public UploadTaskInfoData(String taskId, int showCount, int jumpCount) {
        this.taskId = taskId;
        this.jumpCount = jumpCount;
        this.showCount = showCount;
    }
}
