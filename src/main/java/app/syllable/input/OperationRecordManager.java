/*
 * Keeps one process-wide stack of OperationRecord entries in push order. push appends and pop
 * removes the newest. buildRecordText joins the chosen text of one word type, oldest first.
 */
package app.syllable.input;

import java.util.ArrayList;
import java.util.List;

public class OperationRecordManager {

    private static volatile OperationRecordManager instance;

    /**
     * Double-checked locking on a volatile field creates the instance once, on first use.
     */
    public static OperationRecordManager getInstance() {
        if (instance == null) {
            synchronized (OperationRecordManager.class) {
                if (instance == null) {

                    instance = new OperationRecordManager();
                }
            }
        }

        return instance;
    }

    private List<OperationRecord> records;

    private OperationRecordManager() {
        records = new ArrayList<>();
    }

    public void push(OperationRecord record) {

        records.add(record);
    }

    public void clear() {

        records.clear();
    }

    /**
     * Returns null on an empty stack rather than throwing.
     */
    public OperationRecord pop() {

        if (records.size() > 0) {

            int index = records.size() - 1;
            OperationRecord record = records.get(index);
            records.remove(index);

            return record;
        } else {
            return null;
        }
    }

    /**
     * Returns the live list, so changes made through it reach the manager.
     */
    public List<OperationRecord> getRecords() {
        return records;
    }

    /**
     * Returns null when nothing is stored, but an empty list when records exist and none match the
     * type.
     */
    public List<OperationRecord> getRecordsByType(int type) {

        List<OperationRecord> recordsList = null;

        if (records.size() > 0) {

            recordsList = new ArrayList<>();

            for (OperationRecord record : records) {

                if (record.wordType == type) {
                    recordsList.add(record);
                }
            }

            return recordsList;

        } else {

            return null;
        }
    }

    public StringBuilder buildRecordText(int type) {
        List<OperationRecord> recordList = getRecordsByType(type);
        StringBuilder builder = new StringBuilder();
        if (recordList != null && recordList.size() > 0) {
            for (OperationRecord record : recordList) {
                // Type 0 takes chooseChinese and any other type choosePingYin; a null field is
                // appended as the text "null". E.g. two type-0 records holding "ab" and "c" give
                // "abc".
                builder.append(type == 0 ? record.chooseChinese : record.choosePingYin);
            }
        }

        return builder;
    }
}
