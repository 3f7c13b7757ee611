/*
 * Task event value object with score, coin and eventId, usable both as a Parcelable and as a
 * Serializable.
 */
package common.support.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Describe：任务事件
 */
public class TaskEvent implements Parcelable, Serializable {

    public int score;
    public int coin;
    public String eventId;


    public TaskEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.score);
        parcel.writeInt(this.coin);
        parcel.writeString(this.eventId);
    }

    /**
     * Reads score, coin, then eventId, the order writeToParcel writes them; swapping the two int
     * reads would silently exchange score and coin.
     */
    public TaskEvent(Parcel in) {
        this.score = in.readInt();
        this.coin = in.readInt();
        this.eventId = in.readString();
    }

    public static final Creator<TaskEvent> CREATOR = new Creator<TaskEvent>() {
        @Override
        public TaskEvent createFromParcel(Parcel source) {
            return new TaskEvent(source);
        }

        @Override
        public TaskEvent[] newArray(int size) {
            return new TaskEvent[size];
        }
    };
}
