/*
 * Installs a process-wide uncaught exception handler that writes each crash to a new numbered file
 * in the dump directory and then passes the crash on to the handler that was installed before. It
 * also holds an mToPull flag, which is true until it is changed through setToPull.
 */
package com.seltadex.edmodo;

import android.app.Application;

import com.edmodo.util.system.DeviceUtil;
import com.seltadex.edmodo.util.FileUtil;
import com.seltadex.edmodo.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

public class EdmodoApplication extends Application {

	private boolean mToPull = true;
	public void setToPull(boolean b) {
		mToPull = b;
	}
	public boolean isToPull() {
		return mToPull;
	}
	
	@Override
	public void onCreate() {
		// The previous default handler is captured first so that it still runs after the dump is
		// written.
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
		super.onCreate();
	}
	
	public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

		private Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

		public ExceptionHandler(Thread.UncaughtExceptionHandler pDefaultExceptionHandler) {
			mDefaultExceptionHandler = pDefaultExceptionHandler;
		}

		public void uncaughtException(Thread t, Throwable e) {
			
			try {
				final Writer result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);
				e.printStackTrace(printWriter);
				final String stacktrace = result.toString();
				printWriter.close();

				File defaultDir = new File(FileUtil.DUMP_DIR);
				if(!defaultDir.exists())
					defaultDir.mkdirs();
				File f;
				// Uses the first unused index; if Crash Dump 0 and 1 already exist, the file
				// written is Crash Dump 2.log.
				for(int i = 0; true; i++) {
					f = new File(FileUtil.DUMP_DIR + "Crash Dump " + String.valueOf(i) + ".log");
					if(!f.exists()) {
						f.createNewFile();
						
						FileWriter fw = new FileWriter(f, true);
						final Date now = new Date();
						fw.write(now + "\n\n");
						fw.write(DeviceUtil.getDescriptionString() + "\n\n");
						fw.write(stacktrace);
						fw.close();
						
						break;
					}
				}
				
			} catch (Exception ee) {
				LogUtil.logError(this.getClass(), ee.getMessage());
			}

			// Delegates to the previous handler, which must not be null.
			mDefaultExceptionHandler.uncaughtException(t, e);
			t.getThreadGroup().destroy();
		}
	}
}
