/*
 * Holds an image file's path and its display size, and decodes the pixels only when asked. The
 * constructor rejects a missing file. For JPEG files it reads the size and EXIF orientation so
 * that width and height describe the image as shown; for other formats LayerShader2 supplies the
 * size, and a zero size throws. getBitmap decodes lazily under the object's lock and rotates by
 * the EXIF angle. recycle frees the pixels, so a later getBitmap decodes the file again.
 */
package com.lansosdk.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public final class BitmapAsset 
{
    private Bitmap bitmap;
    private String filePath;
    
    private int width;     // 旋转后的宽度
    private int height;
    private int rawWidth;  // 实际的宽度;
    private int rawHeight;
    /**
     * Clockwise degrees taken from EXIF: 0, 90, 180 or 270. It stays 0 for non-JPEG files and for
     * orientation values other than the three rotations.
     */
    private int rotation=0;  
    
    
    public int getWidth(){
    	return width;
    }
    public int getHeight(){
    	return height;
    }
    
    public BitmapAsset(String file) throws Exception
    {
        if (!FileUtil.exists(file)) 
        {
            LSOLog.e("LSOBitmapAsset ERROR. File not exist. file videoPath is :" + file);
            throw new Exception("LSOBitmapAsset ERROR. File not exist. file videoPath is :" + file);
        }else{
        	this.filePath=file;
		}
        
        // The extension is the text after the last dot, and a name with no dot keeps it empty,
        // which sends the file to the LayerShader2 branch. "a.JPG" gives "JPG", which matches
        // because the comparison ignores case.
        String ext="";
        if(file!=null){
        	int index = file.lastIndexOf('.');
            if (index >= 0) 
            {
                ext = file.substring(index + 1);
            }
        }
        
        if("jpg".equalsIgnoreCase(ext) || "JPEG".equalsIgnoreCase(ext)) 
        {
        	  ExifInterface exif = null;
              try {
                  exif = new ExifInterface(file);
              } catch (IOException e) {
                  e.printStackTrace();
              }
              // If EXIF can't be read, the raw size stays 0, so the zero check at the end throws.
              if (exif != null) {
                  rawWidth = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                  rawHeight = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));

                  int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                  switch (orientation) {
                      case ExifInterface.ORIENTATION_ROTATE_90:
                          rotation = 90;
                          break;
                      case ExifInterface.ORIENTATION_ROTATE_180:
                          rotation = 180;
                          break;
                      case ExifInterface.ORIENTATION_ROTATE_270:
                          rotation = 270;
                          break;
                  }
              }
              //如果是肖像照片,则等于反的.即width==rawHeight,height==rawWidth;
              if (rotation == 90 || rotation == 270) {  //宽度是高,高度是宽.
                  // A 4000x3000 file tagged ORIENTATION_ROTATE_90 reports width 3000 and height
                  // 4000.
                  width = rawHeight;
                  height = rawWidth;
              } else{
                  width = rawWidth;
                  height = rawHeight;
              }
        }
        else{
        	  width  = LayerShader2.width(file);
        	  height = LayerShader2.height(file);
        }
        
        if(width==0 || height==0){
        	LSOLog.e("LSOBitmapAsset ERROR.width or height is zero");
        	throw new Exception("LSOBitmapAsset ERROR.width or height is zero");
        }	
    }
    
    public final Bitmap getBitmap() 
    {
        synchronized (this) 
        {
            // Decodes when nothing is loaded yet or after recycle, so getBitmap after recycle
            // returns a fresh bitmap.
            if (bitmap == null || bitmap.isRecycled()) 
            {
                if (filePath != null ) 
                {
                	 Bitmap temp = BitmapFactory.decodeFile(filePath);
                     if (rotation != 0) {
                         Matrix matrix = new Matrix();
                         matrix.postRotate(rotation);
                         // The rotation matrix gives a bitmap whose size matches width and height.
                         // The unrotated decode is recycled right away, so only one copy stays
                         // held.
                         Bitmap rotated = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(),matrix, true);
                         temp.recycle();
                         bitmap=rotated;
                     } else {
                         bitmap = temp;
                     }
                }
            }
            return bitmap;
        }
    }
    public final void recycle()
    {
    	  synchronized(this)
          {
              // Guarded so repeated calls do nothing. Clearing the field tells getBitmap to decode
              // again.
              if(bitmap != null && !bitmap.isRecycled())
              {
                  bitmap.recycle();
                  bitmap=null;
              }
          }
    }
}
