/*
 * Saves one object with Java serialization to an app-private file named by the caller, and reads
 * it back. Storing replaces the whole file. Reading returns null when the file is missing or
 * cannot be deserialized.
 */
package com.renvazo.renvazo.app;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BasePreferences {
	private static final boolean DEBUG = false;
	private static final String TAG = "BasePreferences";

	public static void storeBaseObject(Context appContext, Object bc, String fileNmae) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// MODE_PRIVATE without append truncates any earlier contents.
			fos = appContext.openFileOutput(fileNmae, appContext.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			// bc must be Serializable. Otherwise writeObject throws NotSerializableException, an
			// IOException, which is printed and swallowed.
			oos.writeObject(bc);
			fos.getFD().sync();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			// Closing the object stream also closes the file stream beneath it.
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static Object getBaseObject(Context appContext, String fileNmae) {
		Object info = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			// A missing file is the normal first-run case and yields null without logging.
			fis = appContext.getApplicationContext().openFileInput(fileNmae);
			ois = new ObjectInputStream(fis);
			info = ois.readObject();
		} catch (FileNotFoundException e) {
			// nothing stored yet
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return info;
	}
}
