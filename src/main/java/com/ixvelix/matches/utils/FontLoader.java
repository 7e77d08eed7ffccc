/*
 * Loads each Font typeface from the app assets into a static SparseArray on first use and applies
 * it to text views. getTypeface and applyFont both call loadFonts when nothing is loaded yet, then
 * look the font up by its val.
 */
package com.ixvelix.matches.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.widget.TextView;

public class FontLoader 
{
    private static boolean loaded = false;
    private static SparseArray<Typeface> typefaces = new SparseArray<Typeface>();

    public static void loadFonts(Context context) 
    {
        // Keys are the loop indices and paths come from pathFor, so Font values must be numbered 0
        // to n-1 with no gaps.
        for (int i = 0; i < Font.values().length; i++) 
        {
            typefaces.put(i, 
            		Typeface.createFromAsset(
            		context.getAssets(), Font.pathFor(i)));
        }
        loaded = true;
    }

    public static Typeface getTypeface(Context context, Font font) 
    {
        if (!loaded) 
        {
        	loadFonts(context);
        }
        return typefaces.get(font.val);
    }

    public static void applyFont(Context context,TextView[] ctrls,Font font) {
    	applyFont(context, ctrls, font, Typeface.NORMAL);
    }
    
    private static void applyFont(Context context,TextView[] ctrls,Font font,int style)
    {
    	if (!loaded) 
    	{
        	loadFonts(context);
    	}
        Typeface tf = typefaces.get(font.val);
    	for(int i=0; i < ctrls.length; i++)
    	{
    		// Null entries in the array are skipped.
    		if(ctrls[i] != null)
    			ctrls[i].setTypeface(tf, style);
    	}
    }
    
    public enum Font 
    {
        GROBOLD(0, "fonts/grobold.ttf");

        private String path;
        private int val;

        Font(int value, String path) 
        {
            this.val = value;
            this.path = path;
        }

        /**
         * Returns null when no constant carries the given val.
         */
        public static String pathFor(int val) 
        {
            for (Font f : values()) 
            {
                if (f.val == val) 
                {
                    return f.path;
                }
            }
            return null;
        }
    }
}
