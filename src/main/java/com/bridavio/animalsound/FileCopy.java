/*
 * Copies a file's bytes to another path by streaming them through a reusable buffer, closing both
 * streams on every exit path.
 */
package com.bridavio.animalsound;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopy
{
	
	/**
	 * Copies src to dst in 4096-byte chunks. Any failure is printed and rethrown to the caller.
	 */
	public static void copyFile(File src, File dst) throws IOException
	{
	    FileInputStream inStream = null;
	    FileOutputStream outStream = null;
	    
	    try
	    {
	    inStream = new FileInputStream(src);
	    // If opening dst fails, src is already open; the finally block still closes it, because it
	    // closes whichever streams are non-null.
	    outStream = new FileOutputStream(dst);
	    byte[] buffer = new byte[4096];
	    while (true)
	    {
	    int read = inStream.read(buffer);
	    if (read == -1){ 
	    		Log.d("FILE","File copied !!!");
	    		break;  
	    }
	    // Only the count actually read is written, so a short final chunk, e.g. the last 100 bytes
	    // of a 4196-byte file, is not padded to 4096.
	    outStream.write(buffer,0,read);
	    }
	    }catch(Exception e){
	    		e.printStackTrace();
	    		throw e;
	    }
	    finally{
	            if(inStream!=null)
	            		try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	            if(outStream != null)
	            {
						try {
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
	            }
	      }
    }

}
