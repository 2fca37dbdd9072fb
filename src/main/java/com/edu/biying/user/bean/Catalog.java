/*
 * Holds one chapter's exercise tallies and names within a course. It also carries a flag that
 * marks the first entry, and a helper that turns the serial number into a chapter label.
 */
package com.edu.biying.user.bean;

import com.albemex.base.bean.BaseBean;

public class Catalog extends BaseBean {


    public boolean isFirst() {
        return isFirst;
    }

    /**
     * This flag is public and is also read through isFirst(). It has no setter, so it stays false
     * unless a caller assigns it directly.
     */
    public boolean isFirst = false;

    /**
     * Wraps serialNumber in chapter markers; for example, "3" gives 第3章. A null serialNumber is
     * printed as the text null inside the label.
     */
    public String getSectionString() {
        return   "第" + serialNumber + "章";
    }

    private int cellId;
    private String cellName;
    private int errorCount;
    private int exercisesCount;
    private int finishedCount;
    private String serialNumber;
    private String courseName;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCellId() {
        return cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public String getCellName() {
        return cellName;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getExercisesCount() {
        return exercisesCount;
    }

    public void setExercisesCount(int exercisesCount) {
        this.exercisesCount = exercisesCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.finishedCount = finishedCount;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
