/*
 * Converts dp to pixels, reads the screen size, and scales or decodes bitmaps at reduced size.
 * Every method that reads resources goes through AppState.appContext, so that context must be set
 * before they run. decodeSampledResource relies on calculateInSampleSize to shrink a resource
 * while it is decoded, while scaleBitmap fits an existing bitmap into a fixed box.
 */
package com.ixvelix.matches.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.ixvelix.matches.state.AppState;

public class DisplayUtils
{
	public static int dpToPx(int dp)
	{
		float density = AppState.appContext.getResources().getDisplayMetrics().density;
		// The cast truncates, so at density 1.5 a value of 3 dp gives 4.5 and returns 4.
		return (int)(dp * density);
	}
	
	public static int getScreenWidth()
	{
		DisplayMetrics dm = AppState.appContext.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	public static int getScreenHeight()
	{
		DisplayMetrics dm = AppState.appContext.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
	
	/**
	 * Height comes before width in these arguments, while createBitmap takes width first.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
	    Bitmap output = Bitmap.createBitmap(wantedWidth, wantedHeight, bitmap.getConfig());
	    Canvas canvas = new Canvas(output);
	  
	    int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleX = wantedWidth / (float)width;
        float scaleY = wantedHeight / (float)(height);
 
        // The larger scale makes the image cover the box, and the canvas clips whatever overflows.
        // The cap at 1 keeps small images from being enlarged. A 200x100 source in a 100x100 box
        // gets scales 0.5 and 1, so it stays 200x100 with left at -50, which gives a centred crop.
        float scaleToUse = Math.max(scaleX, scaleY);
        if(scaleToUse > 1.0f)
        	scaleToUse = 1.0f;
        float scaledWidth = scaleToUse * width;
        float scaledHeight = scaleToUse * height;
        // A 50x50 source in a 100x100 box stays 50x50 at 25,25, and the pixels around it are left
        // as createBitmap made them.
        float left = (wantedWidth - scaledWidth) / 2.0f;
        float top = (wantedHeight - scaledHeight) / 2.0f;
         
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
	    canvas.drawBitmap(bitmap, null, targetRect, null);
	    return output;
	}
	
	public static Bitmap decodeSampledResource(int id,int reqWidth, int reqHeight)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, so the full image is not allocated
		// before the sample size is known.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(AppState.appContext.getResources(), id, options);
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    options.inJustDecodeBounds = false;
	   
	    return BitmapFactory.decodeResource(AppState.appContext.getResources(), id, options);
	}
	
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) 
	{
		    final int height = options.outHeight;
		    final int width = options.outWidth;
		    int inSampleSize = 1;
	
		    // An image no larger than the request on both sides keeps a sample size of 1.
		    if (height > reqHeight || width > reqWidth) 
		    {
		        // These are rounded ratios, and the smaller one wins. For a
		        // 1000x500 image with a 300x300 request, the ratios are 3 and 2, so the result is
		        // 2. It can be 0 when one side is far below its target, and BitmapFactory treats
		        // values of 1 or less as 1.
		        final int heightRatio = Math.round(height / (float)reqHeight);
		        final int widthRatio = Math.round(width / (float)reqWidth);
		        inSampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
		    }
		    return inSampleSize;
	}
}
