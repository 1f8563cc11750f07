/*
 * Writes a Bundle to a Parcel and walks the serialized map by hand to find a "callback" entry.
 * That entry must be a parcelable whose class name is the GCM PendingCallback; its strong binder
 * is wrapped in a PendingCallback. Other entries of the supported types are copied into a fresh
 * Bundle. Any layout mismatch yields null. canReadStringDirectly probes once how keys are written,
 * and readKey follows that result.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class PendingCallbackUnpacker {
  /**
   * Null until canReadStringDirectly first runs, then holds the cached result.
   */
  public static Boolean parcelCheck;

  public static void checkTrue(boolean result) {
    if (!result) throw new IllegalStateException();
  }

  /**
   * 解析Bundle
   *
   * @param source the bundle to parse
   * @return a pair of Callback and bundle if successful.
   */
  @SuppressLint("ParcelClassLoader")
  @Nullable
  public static Pair<Callback, Bundle> unpackCallback(Bundle source) {
    Bundle bundle = new Bundle();
    Callback callback = null;
    Parcel parcel = toParcel(source);
    try {
      // The first int is the payload length; zero or less means an empty bundle.
      if (parcel.readInt() <= 0) {
        return null;
      } // quick exit if nothing to read.
      if (parcel.readInt() != 0x4C444E42) { // BNDL
        return null;
      }
      int length = parcel.readInt();
      for (int i = 0; i < length; i++) {
        // A key that is not a string is skipped.
        String key = readKey(parcel);
        if (key == null) {
          continue;
        }

        // Only the first "callback" key is decoded. Its layout must be type tag 4, the class name
        // and then a binder; any other layout aborts with null.
        if (callback == null && "callback".equals(key)) {// avoid two Callback objects.
          if (parcel.readInt() != 4) {// VAL_PARCELABLE
            return null;
          }
          String tag = parcel.readString();
          if (!"com.google.android.gms.gcm.PendingCallback".equals(tag)) {
            return null;
          }
          IBinder binder = parcel.readStrongBinder();
          callback = new PendingCallback(binder);
          continue;
        }
        // Every other value is read so the parcel advances, but only the types tested below are
        // kept; others are dropped.
        Object value = parcel.readValue(null);
        if (value instanceof String) {
          bundle.putString(key, (String) value);
        } else if (value instanceof Boolean) {
          bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
          bundle.putInt(key, (Integer) value);
        } else if (value instanceof ArrayList) {
          //noinspection unchecked
          bundle.putParcelableArrayList(key, (ArrayList) value);
        } else if (value instanceof Bundle) {
          bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
          bundle.putParcelable(key, (Parcelable) value);
        }
      }
      // Without a callback the result is null, even if other entries were copied.
      if (callback == null) {
        return null;
      }
      return Pair.create(callback, bundle);
    } finally {
      parcel.recycle();
    }
  }

  @Nullable
  public static String readKey(Parcel parcel) {
    // A string written as a typed value is read with readValue; a non-string key there returns
    // null.
    if (canReadStringDirectly()) {
      return parcel.readString();
    } else {
      Object value = parcel.readValue(null);
      if (value instanceof String) {
        return (String) value;
      } else {
        return null;
      }
    }
  }

  /**
   * Checks once whether string keys can be read directly from a Parcel written from a Bundle.
   */
  public static synchronized boolean canReadStringDirectly() {
    // A one-entry test bundle is written, and its header (length, magic value, count 1) is checked
    // before reading the key back. Any RuntimeException caches false.
    if (parcelCheck == null) {
      Bundle test = new Bundle();
      test.putString("key", "value");
      Parcel parcel = toParcel(test);
      try {
        checkTrue(parcel.readInt() > 0); // size of map
        checkTrue(parcel.readInt() == 0x4C444E42); // magic number
        checkTrue(parcel.readInt() == 1); // size of array
        parcelCheck = "key".equals(parcel.readString());
      } catch (RuntimeException ignored) {
        parcelCheck = false;
      } finally {
        parcel.recycle();
      }
    }
    return parcelCheck;
  }

  public static Parcel toParcel(Bundle bundle) {
    Parcel parcel = Parcel.obtain();
    bundle.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    return parcel;
  }

  /**
   * 解析 Bundle.
   *
   * @return {@link Pair} if supported, otherwise null.
   */

  public Pair<Callback, Bundle> unpack(@Nullable Bundle source) {
    if (source == null) {
      return null;
    }
    return unpackCallback(source);
  }
}
