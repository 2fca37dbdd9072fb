/*
 * A DBFlow model for one section's video download. It stores ids, vid, owner, progress counters
 * and a state taken from four constants. The helpers test the state and format the sizes as text.
 */
package com.edu.biying.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DownloadInfo extends BaseModel {

    public static final int NONE = 0;

    public static final int DOWNLOADING = 1;

    public static final int PAUSE = 2;

    public static final int FINISHED = 3;

    public int id;

    public int courseId;

    public int sectionId;

    public String vid;

    public String user_id;

    /**
     * The downloaded amount, shown against total. For example, percent 12 and total 80 give
     * "12/80MB".
     */
    public long percent;
    public long total;

    public String image_url;
    public String courseName;
    public String sectionName;
    /**
     * New records start as NONE until a state is assigned.
     */
    public int state = NONE;
    public long create_time;

    public boolean isFinished(){
        return state == FINISHED;
    }

    public boolean isPaused(){
        return state == PAUSE;
    }

    public String getTotalMB(){
        return total + "MB";
    }

    public String getDownloadMB(){
        return percent + "/" + total + "MB";

    }
}
