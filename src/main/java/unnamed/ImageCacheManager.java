/*
 * Clears the image loader's disk and memory caches and deletes a cache folder under the external
 * cache directory. Disk clearing is moved off the main thread as an IO task. Memory clearing
 * happens only when the caller is on the main thread. Errors are printed rather than thrown.
 * getInstance lazily creates one shared instance without synchronization.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.peldevo.foundation.AsyncTool;

import java.io.File;

public class ImageCacheManager {

	public static ImageCacheManager instance;

	public ImageCacheManager() {}

	public static ImageCacheManager getInstance() {
		if (instance == null) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	public void clearAll(final Context context){
		clearDiskCache(context);
		clearMemoryCache(context);
		deleteRecursively(context.getExternalCacheDir() + File.separator + "image_manager_disk_cache", true);
	}
	
	public void clearDiskCache(final Context context){
		try {
			// On the main thread the disk clear is queued as an IO-bound task; on any other thread
			// it runs right away.
			if (Looper.myLooper() == Looper.getMainLooper()){

				AsyncTool.instance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
							@Override
							public void run() {
								ImageLoader2.get(context).clearDiskCache();
							}
						});

			}else{
				ImageLoader2.get(context).clearDiskCache();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void clearMemoryCache(final Context context){
		try {
			// Called off the main thread, the memory cache is silently left untouched.
			if (Looper.myLooper() == Looper.getMainLooper()){
				ImageLoader2.get(context).clearMemory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void deleteRecursively(String path, boolean delRoot){
		if (TextUtils.isEmpty(path)){
			return;
		}
		try {
			File file = new File(path);
			boolean hasFolders = file.isDirectory();
			// Children are deleted first, and each child is deleted along with its own folder.
			if (hasFolders){
				File[] files = file.listFiles();
				for (File file1 : files) {
					deleteRecursively(file1.getAbsolutePath(), true);
				}
			}

			// A directory is deleted only if it is empty after its children were processed, so one
			// undeletable child keeps every parent folder.
			if (delRoot) {
				if (!hasFolders){
					file.delete();
				}else if (file.listFiles().length == 0){
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
