import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * A simple cache for avatar pictures.
 */
public final class AvatarCache {

	/**
	 * Keys are Short ids. Placeholders for requested avatars stay cached, so each id is requested
	 * from the server only once.
	 */
	private static Hashtable cache = new Hashtable(); // Short->ListItem

	/**
	 * Gets an avatar by id, loading it locally or requesting it from the server.
	 * 
	 * @param id ID of the avatar.
	 * 
	 * @return List item corresponding to the given ID.
	 */
	public static ListItem getAvatar(short id) {
		ListItem entry = (ListItem) cache.get(new Short(id));
		if (entry != null) {
			return entry;
		}

		// Lookup order is the cache, the bundled /av/<id>.png, the record store "avi"<id>, then a
		// server request.
		entry = loadLocalAvatar(id);
		if (entry != null) {
			System.out.println("AV IN LOCAL");
			cache.put(new Short(id), entry);
		} else {
			System.out.println("REQUEST");
			ServerMessenger.getInstance().sendAvatarRequest(id);
			entry = new ListItem();
			entry.icon = null;
			entry.name = "Đang tải";
			entry.id = id;
			cache.put(new Short(id), entry);
		}

		return entry;
	}

	/**
	 * Saves an avatar to local record.
	 * 
	 * @param avatar Avatar to save.
	 */
	public static void saveAvatar(ListItem avatar) {
		writeRecord("avi" + avatar.id, avatar.data);
	}

	private static ListItem loadLocalAvatar(short id) {
		Image image = null;
		try {
			image = Image.createImage("/av/" + id + ".png");
		} catch (IOException e) {
		}

		if (image != null) {
			ListItem item = new ListItem();
			item.id = id;
			item.icon = image;
			return item;
		}
		// When no record exists, this is null, and the failed createImage below is caught, so the
		// method returns null.
		byte[] imageData = readRecord("avi" + id);

		try {
			image = Image.createImage(imageData, 0, imageData.length);
		} catch (Exception e) {
		}

		if (image != null) {
			ListItem item = new ListItem();
			item.id = id;
			item.icon = image;
			return item;
		}

		return null;
	}

	/**
	 * Reads only record 1. Any failure, including a missing store, gives null.
	 */
	private static byte[] readRecord(String recordName) {
		try {
			RecordStore recordStore = RecordStore.openRecordStore(recordName, false);
			byte[] b = recordStore.getRecord(1);
			recordStore.closeRecordStore();
			return b;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Record 1 is overwritten if the store has records; otherwise it is added. Errors are printed
	 * and not thrown.
	 */
	private static void writeRecord(String recordName, byte[] data) {
		try {
			RecordStore recordStore = RecordStore.openRecordStore(recordName, true);
			int count = recordStore.getNumRecords();
			if (count > 0) {
				recordStore.setRecord(1, data, 0, data.length);
			} else {
				recordStore.addRecord(data, 0, data.length);
			}
			recordStore.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves a string to local record.
	 * 
	 * @param key Key.
	 * @param value Value.
	 */
	public static void saveString(String key, String value) {
		// Written with the platform default encoding, the same encoding readString decodes with.
		writeRecord(key, value.getBytes());
	}

	/**
	 * Reads a string from local cache.
	 * 
	 * @param key Key.
	 * 
	 * @return Value of the specified key if it exists, or an empty string otherwise.
	 */
	public static String readString(String key) {

		byte[] data = readRecord(key);
		if (data == null) {
			return "";
		}
		return new String(data);
	}

	/**
	 * Saves a byte to local cache.
	 * 
	 * @param key Key.
	 * @param value Value.
	 */
	public static void saveByte(String key, int value) {
		byte[] data = new byte[1];
		data[0] = (byte) value;
		writeRecord(key, data);
	}

	/**
	 * Reads a byte from local cache.
	 * 
	 * @param key Key.
	 * 
	 * @return Value of the specified key if it exists, or zero otherwise.
	 */
	public static int readByte(String key) {
		byte[] data = readRecord(key);
		if (data == null) {
			return 0;
		}
		// The byte is sign-extended, so saving 200 reads back as -56.
		return data[0];
	}
}
