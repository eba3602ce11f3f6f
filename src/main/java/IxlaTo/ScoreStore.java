package IxlaTo;

import javax.microedition.rms.RecordStore;

/**
 * Keeps a text value across runs of the MIDlet, one record store per name, in its first record.
 */
public final class ScoreStore {

    /** The text last saved under name, or "" when none was saved. */
    public static String load(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                if (store.getNumRecords() == 0) {
                    return "";
                }
                return new String(store.getRecord(1));
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** Replaces what is stored under name with value. */
    public static void save(String name, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
