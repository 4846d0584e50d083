/*
 * Holds one completed daily task: a serial number, the date it was done in dd/MMM/yyyy form, and
 * its day key such as day3. DailyTasksActivity creates one per reward and reads back the last
 * stored row's date.
 */
package com.obrolix.manaliclip;

public class DailyTasksModel {
    int serialnumber;
    String date;
    String taskdone;

    public DailyTasksModel(int serialnumber, String date, String taskdone) {
        this.serialnumber = serialnumber;
        this.date = date;
        this.taskdone = taskdone;
    }

    public DailyTasksModel() {
    }

    public int getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(int serialnumber) {
        this.serialnumber = serialnumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTaskdone() {
        return taskdone;
    }

    public void setTaskdone(String taskdone) {
        this.taskdone = taskdone;
    }
}
