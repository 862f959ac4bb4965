/*
 * Opens a messaging app with the given text filled in. On API 19 and later it sends a plain-text
 * ACTION_SEND aimed at the default SMS package, which is found by reflection. Older versions open
 * an sms: view with sms_body set. Any exception is logged rather than thrown.
 */
package cn.telleto.android.digitize.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 短信分享
 */

public class SmsShareTool {


	public static void shareBySms(Context ctx, String text) {
		// Null or empty text returns at once, so nothing is launched.
		if (TextUtils.isEmpty(text))
			return;
		try{
			Intent dataintent;
			
	        if (Build.VERSION.SDK_INT >= 19) {
	        	String packageNeedToUse = null;
	            Class<?> telephonyClass = Class.forName("android.provider.Telephony");
	            Class<?>[] classes = telephonyClass.getDeclaredClasses();

	            for(Class<?> cls : classes){
	                // Finds the static nested Sms class of Telephony and calls its static
	                // getDefaultSmsPackage(Context) reflectively. An empty result leaves the
	                // intent open to any app that accepts plain text.
	                if(Modifier.toString(cls.getModifiers()).contains("static") && cls.getSimpleName().equals("Sms")){  
	                    Method method = cls.getMethod("getDefaultSmsPackage", Context.class);                   
	                    packageNeedToUse = (String) method.invoke(null, ctx);
	                    break;
	                }
	            }
	            dataintent = new Intent(Intent.ACTION_SEND);
	            dataintent.setType("text/plain");
	            dataintent.putExtra(Intent.EXTRA_TEXT, text);
	            
	            
	            if(!TextUtils.isEmpty(packageNeedToUse)){
	                dataintent.setPackage(packageNeedToUse);
	            }
	            
	        } else {        
	        	dataintent = new Intent(Intent.ACTION_VIEW);
		        dataintent.setData(Uri.parse("sms:"));
		        dataintent.putExtra("sms_body", text);
		        
	        }
	        ctx.startActivity(dataintent);
	        
		} catch (Exception e){
			Logger.error("SmsTool", e);
		}
	
	}
 }
