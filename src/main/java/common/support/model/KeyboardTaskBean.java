/*
 * Response that adds one TaskInfo in data on top of BaseResponse's fields. The string constants
 * label task type codes "1" to "7", with the kind noted beside most of them. Only TaskInfo is
 * Serializable; the outer bean is not.
 */
package common.support.model;

import java.io.Serializable;
import java.util.ArrayList;

public class KeyboardTaskBean extends BaseResponse {
    public static final String DAZI_TASK = "1";//打字任务
    public static final String TIME_TASK = "2";//按时间任务
    public static final String WEB_TASK = "3";//跳转H5任务
    public static final String TAB_TASK = "4";
    public static final String SIGN_TASK = "5";//签到天数任务
    public static final String NOTTIME_TASK = "6";//不按时间任务
    public static final String APPWAKEUP_TASK = "7";//APP唤醒任务

    private TaskInfo data;

    public TaskInfo getData() {
        return data;
    }

    public void setData(TaskInfo data) {
        this.data = data;
    }

    /**
     * Serializable task description with link, picture, id, type and title fields plus fields for
     * opening an app.
     */
    public static class TaskInfo
            implements Serializable {


        private String linkUrl;
        private String picUrl;
        private String taskId;
        private String taskType;

        private String title;//标题
        private String appOpenUrl;//深度链接
        private String appPackageName;//包名
        /**
         * appOpenUrl, appPackageName, appOpenType and appConfig have getters only, named
         * getOpenUrl, getPackageName and getOpenType rather than after the fields, and no setters.
         */
        private String appOpenType;
        /**
         * A list of the same type, so a task can nest further TaskInfo entries; Java serialization
         * walks it recursively, which needs every element to be serializable.
         */
        private ArrayList<TaskInfo> appConfig;


        public ArrayList<TaskInfo> getAppConfig() {
            return appConfig;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getOpenType() {
            return appOpenType;
        }

        public String getOpenUrl() {
            return appOpenUrl;
        }

        public String getPackageName() {
            return appPackageName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskType() {
            return taskType;
        }

        public String getTitle() {
            return title;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }
}
