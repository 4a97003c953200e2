/*
 * Holds the texts and links used by the Facebook share, along with static utilities for file
 * paths, bitmap loading, locale checks and toasts.
 */
package org.cocos2dx.duetball.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

public class helper {

	public static final String kFBShareCaption = "let's play together";
	public static final String kGameName = "duetball";	
	public static final String kAppLink = "http://itunes.apple.com/app/id862983093";
	public static final String kAppIconUrl = "https://s4.mzstatic.com/us/r30/Purple/v4/3a/65/3b/3a653b71-b393-6b58-9f19-a607d72f3bed/mzl.xlflhidg.png?downloadKey=1398665306_beae74f86bf003c0545947fe2ba9c8a3";
	public static String kDefaultShareImage = "screenshot.jpg";
	
    /**
     * Same path rule as WXEntryActivity.getWriteablePath; the trailing slash lets callers append a
     * file name.
     */
    public static String getWriteablePath(Context context) {
        return "/data/data/" + context.getPackageName() + "/files/";
	}
    
    // use android system bitmap to load image from a file
    public static Bitmap loadImage(String file) {
    	Bitmap bmp = null;
    	try {
    		FileInputStream fis = new FileInputStream(new File(file));
    		bmp = BitmapFactory.decodeStream(fis);
    		try {
				fis.close();
			}
    		catch (IOException e) {
				e.printStackTrace();
			}
    	} 
        catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
    	return bmp;
    }
    
    /**
     * Compares only the language code, so "zh" gives true and "en" gives false, whatever the
     * country.
     */
    public static boolean is_cn(Activity o) {
    	Locale locale = o.getResources().getConfiguration().locale;
    	String language = locale.getLanguage();
    	return language.endsWith("zh");
    }
    
    /**
     * One toast shared across calls and separate from WXEntryActivity's, so this class's messages
     * replace one another.
     */
    private static Toast cur_toast = null;
    public static void showStringDialog(final Activity o, final String v) {
    	o.runOnUiThread(new Runnable() {
			public void run() {
				if (cur_toast == null) {
					cur_toast = Toast.makeText(o, v, Toast.LENGTH_SHORT);
				}
				else {
					cur_toast.setText(v);
				}
				cur_toast.show();
			}
		});
    }
    
}
