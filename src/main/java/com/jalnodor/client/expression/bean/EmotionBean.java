/*
 * Holds one expression entry as a mutable record of text, numeric and flag fields that Android can
 * carry between components as a Parcelable. writeToParcel flattens it, and the Parcel constructor,
 * reached through CREATOR, rebuilds it. Both walk the same twenty fields in the same order. A
 * Parcel stores no field names, so a field added, removed or moved in one must be changed the same
 * way in the other.
 */
package com.jalnodor.client.expression.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.expression.model.IndexRange;

public class EmotionBean implements Parcelable {
    private String name = "";
    private String subtitle = "";
    private String description = "";
    private String author = "";
    private String group = "";
    private String tag = "";
    /**
     * code starts as the string "0", while the other initialized strings start empty.
     */
    private String code = "0";
    private String content = "";
    private String keyword = "";
    /**
     * These two public ranges have no initializer and are not written to a Parcel, so a copy made
     * through CREATOR has both null.
     */
    public IndexRange primaryEmotion;
    public IndexRange secondaryEmotion;
    private int position;
    /**
     * type defaults to -1 unless a setter or a Parcel supplies a value; the other int fields start
     * at 0.
     */
    private int type = -1;
    private int level;
    private int flags;
    private int status;
    private double score;
    private long timestamp;
    private int sortOrder;
    /**
     * label has no initializer, so it is null until set. Like timestamp, it is not written to a
     * Parcel, so a parcelled copy gets null here and 0 for timestamp.
     */
    private String label;
    /**
     * These three flags are public, so callers can change them without a setter; only visible also
     * has accessors.
     */
    public boolean pinned = false;
    public boolean visible = false;
    public boolean hot = false;
    private long duration;

    public EmotionBean() {
    }

    public EmotionBean(int level) {
        this.level = level;
    }

    public EmotionBean(String group) {
        this.group = group;
    }

    public EmotionBean(int level, boolean pinned) {
        this.level = level;
        this.pinned = pinned;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDuration() {
        return duration;
    }

    public double getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCode() {
        return code;
    }

    public int getPosition() {
        return position;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public String getAuthor() {
        return author;
    }

    public int getLevel() {
        return level;
    }


    public int getSortOrder() {
        return sortOrder;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getGroup() {
        return group;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The field initializers run
     * first but are overwritten, so a null string from the sender comes back as null, not as the
     * default.
     */
    public EmotionBean(Parcel in) {
        name = in.readString();
        subtitle = in.readString();
        description = in.readString();
        author = in.readString();
        group = in.readString();
        tag = in.readString();
        code = in.readString();
        content = in.readString();
        score = in.readDouble();
        keyword = in.readString();
        status = in.readInt();
        position = in.readInt();
        level = in.readInt();
        flags = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        pinned = in.readByte() != 0;
        visible = in.readByte() != 0;
        hot = in.readByte() != 0;
        type = in.readInt();
        duration = in.readLong();
        sortOrder = in.readInt();
    }

    /**
     * Required by the Parcelable contract: createFromParcel rebuilds a bean, and newArray
     * allocates a typed array whose slots are all null.
     */
    public static final Creator<EmotionBean> CREATOR = new Creator<EmotionBean>() {
        @Override
        public EmotionBean createFromParcel(Parcel in) {
            return new EmotionBean(in);
        }

        @Override
        public EmotionBean[] newArray(int size) {
            return new EmotionBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(subtitle);
        parcel.writeString(description);
        parcel.writeString(author);
        parcel.writeString(group);
        parcel.writeString(tag);
        parcel.writeString(code);
        parcel.writeString(content);
        parcel.writeDouble(score);
        parcel.writeString(keyword);
        parcel.writeInt(status);
        parcel.writeInt(position);
        parcel.writeInt(level);
        parcel.writeInt(flags);
        parcel.writeByte((byte) (pinned ? 1 : 0));
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeByte((byte) (hot ? 1 : 0));
        parcel.writeInt(type);
        parcel.writeLong(duration);
        parcel.writeInt(sortOrder);


    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
