/*
 * Turns images from assets, drawable and raw resources, files, file descriptors and input streams
 * into Bitmaps, and encodes Bitmaps to streams or wraps them as Drawables. Each sized decoder
 * makes two passes: a bounds-only decode fills outWidth and outHeight, calculateInSampleSize picks
 * a power-of-two factor from them, and a second decode with that factor builds the pixels. A
 * non-positive requested width or height sends the call to the matching unscaled variant. Caught
 * I/O errors, missing-resource errors and OutOfMemoryError are logged or swallowed and become
 * null. The static threshold set by setDecodeStorage is shared by every sized decoder that sizes
 * inTempStorage.
 */
package com.talletia.androidsdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.talletia.iptvclient.android.androidsdk.common.LogEx;
import com.talletia.iptvclient.android.androidsdk.uiframe.ResMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 封装了Android公用的解析Bitmap方法，优化了源对象的存储方式，
 * 使用此类处理可减少close流的操作;内存泄露过多;
 */
public class BitmapUtils {
    /**
     * BitmapUtils
     */
    private static final String LOG_TAG = BitmapUtils.class.getSimpleName();
    /**
     * 默认Bitmap颜色配置
     */
    private static final Bitmap.Config DEFAULT_AGRB = Bitmap.Config.ARGB_8888;
    /**
     * 默认编码像素格式
     */
    private static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * 默认编码像素质量
     */
    private static final int DEFAULT_COMPRESS_QUALITY = 70;
    /**
     * 默认解码时临时存储空间大小
     */
    private static int DEFAULT_DECODE_Storage_LENGTH = 2097152;

    
    /**
     * 设置默认解码临时存储空间,单位B; 
     * 解决高分辨率下bitmap为null,log:kernel:mp:  w = -1
     * 可能的原因是下载解码时内存不足,目前未找到内存瓶颈
     * @param tempLength 必须大于0,否则忽略;
     * @return void
     */
    @Deprecated
    public static void setDecodeStorage(int tempLength) {
        // Non-positive sizes are ignored so the threshold stays positive; the value is static, so
        // a change affects every later call that compares against it.
        if (tempLength <= 0) {
            return;
        }
        DEFAULT_DECODE_Storage_LENGTH = tempLength;
    }

    /**
     * 将Bitmap转Drawable对象
     * @param bitmap 位图对象
     * @return Drawable
     */
    public static Drawable getDrawable(Bitmap bitmap) {
        // A null bitmap passes through as null instead of producing an empty drawable.
        if (bitmap == null) {
            return null;
        }
        // Wrapping with the ResMgr resources ties the drawable to their display density;
        // anti-aliasing and bitmap filtering smooth edges and pixels when it is drawn scaled.
        BitmapDrawable bd = new BitmapDrawable(ResMgr.getResources(), bitmap);
        bd.setAntiAlias(true);
        bd.setFilterBitmap(true);
        return bd;
    }

    /**
     * 将Bitmap压缩处理成byte并写入流中<br>
     * 编码输出格式<br>
     * {@link #DEFAULT_COMPRESS_FORMAT}<br>
     * 编码保存质量<br>
     * {@link #DEFAULT_COMPRESS_QUALITY}<br>
     * @param source 需要编码的图片源
     * @param target 保存编码后Bitmap的存储空间
     * @return
     *      true:成功<br>
     *      false:失败
     */
    public static boolean compressBitmap(Bitmap source, OutputStream target) {
        // A null format and zero quality are markers that the four-argument overload replaces with
        // JPEG and 70.
        return compressBitmap(source, null, 0, target);
    }
    
    /**
     * 将Bitmap压缩处理成byte并写入流中<br>
     * 编码输出格式<br>
     * {@link #DEFAULT_COMPRESS_FORMAT}<br>
     * 图片编码质量{@link Bitmap.CompressFormat}
     * @param source 需要编码的图片源
     * @param outputFormat 图编码输出格式,默认JPG
     * @param target 编码后的图片
     * @return
     *      true:成功<br>
     *      false:失败
     */
    public static boolean compressBitmap(Bitmap source,  Bitmap.CompressFormat outputFormat,
                                        OutputStream target) {
        // Zero quality is replaced by the default of 70 in the full overload.
        return compressBitmap(source, outputFormat, 0, target);
    }
    
    /**
     * 将Bitmap压缩编码处理成byte并写入流中<br>
     * 0 < quality < 100
     * @param source 需要编码的图片源
     * @param quality 保存质量,默认70
     * @param target 保存编码后Bitmap的存储空间
     * @return
     *      true:成功<br>
     *      false:失败
     */
    public static boolean compressBitmap(Bitmap source, int quality, OutputStream target) {
        // A null format becomes JPEG in the full overload; the quality is passed through as given.
        return compressBitmap(source, null, quality, target);
    }
    
    /**
     * 将Bitmap压缩编码处理成byte并写入流中<br>
     * @param source 需要编码的图片源
     * @param quality 保存质量
     * @param outputFormat 图编码输出格式,默认JPG
     * @param target 保存编码后Bitmap的存储空间
     * @return
     *      true:成功<br>
     *      false:失败
     */
    public static boolean compressBitmap(Bitmap source, Bitmap.CompressFormat outputFormat, int quality,
                                        OutputStream target) {
        // A null source or target reports false without touching either object.
        if (null == source) {
            return false;
        }
        if (null == target) {
            return false;
        }
        if (null == outputFormat) {
            outputFormat = DEFAULT_COMPRESS_FORMAT;
        }
        // Only non-positive quality falls back to 70; values above 100 reach Bitmap.compress
        // unchanged.
        if (quality <= 0) {
            quality = DEFAULT_COMPRESS_QUALITY;
        }
        // The boolean returned by Bitmap.compress is not passed on, so true means only that both
        // arguments were non-null and the encode was run.
        source.compress(outputFormat, quality, target);
        return true;
    }
    
    /**
     * 计算图片缩放数,根据传入的目标图片宽,高进行计算<br>
     * 
     * @param options 位图配置
     * @param reqWidth 目标图宽
     * @param reqHeight 目标图高
     * @return
     *      1:保持原图<br>
     *      n:缩放n大小<br>
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Without an options object there are no bounds to compare, so 1 keeps the full size.
        if (null == options){
            return 1;
        }
        // 源图高
        int height = options.outHeight;
        // 源图宽
        int width = options.outWidth;
        
        // The factor stays 1 when the source already fits within both requested sides.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubling continues only while both halved sides, divided by the current factor,
            // still exceed the request, so neither decoded side drops below it. Example: a
            // 4000x3000 source and a 1000x750 request give halves 2000x1500; factor 1 passes
            // (2000>1000, 1500>750), factor 2 fails (1000 is not above 1000), so 2 is returned and
            // the decode is 2000x1500.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    /**
     * 读取apk包assets目录下的图片资源返回Bitmap对象，保持原图片 <br>
     * 内部对Bitmap进行优化处理，不抛出异常
     * @param fileName 图片文件名字,包含后缀
     * @return Bitmap
     */
    public static Bitmap decodeAssert(String fileName) {
        // Null or whitespace-only names are rejected before the asset manager is used.
        if (fileName == null || "".equals(fileName.trim())) {
            return null;
        }
        // A missing asset surfaces as IOException from open and an image too large to allocate as
        // OutOfMemoryError; both are logged and end in null.
        try {
            return BitmapFactory.decodeStream(ResMgr.getAsserts().open(fileName));
        }
        catch (IOException e) {
            LogEx.w(LOG_TAG, "" + fileName + " is not exist.");
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "" + fileName + " for bitmap is to big.Ignore.");
        }
        return null;
    }
    /**
     * 读取apk包assets目录下的图片资源返回Bitmap对象，并根据目标进行优化<br>
     * 内部对Bitmap进行优化处理，不抛出异常
     * @param fileName 图片文件名字,包含后缀
     * @param reqWidth 目标图宽,等于0不优化
     * @param reqHeight 目标图高,等于0不优化
     * @return Bitmap
     */
    public static Bitmap decodeAssert(String fileName, int reqWidth, int reqHeight) {
        // Either side non-positive means no target size, so the full-size asset decode is used.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return decodeAssert(fileName);
        }
        if (fileName == null || "".equals(fileName.trim())) {
            return null;
        }
        // Without an asset manager nothing can be opened, so null is returned before any decode.
        if (ResMgr.getAsserts() == null) {
            return null;
        }
        
        // With inJustDecodeBounds true the first decode returns no bitmap and only fills outWidth
        // and outHeight; the flag is cleared before the pixel pass.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = DEFAULT_AGRB;
        // 不使用抖动功能
        options.inDither = false;
        // 使Bitmap可以有一个临时的存储空间,USE CPU
        options.inPurgeable = true;
        // 使Bitmap可以指向一个流
        options.inInputShareable = true;
        // 该对象的BitMap不分配存储空间,如果操作成功则设置为FALSE;
        options.inJustDecodeBounds = true;
        try {
            // The bounds pass consumes its stream, so the asset is opened a second time for the
            // pixel pass.
            BitmapFactory.decodeStream(ResMgr.getAsserts().open(fileName), null, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            InputStream inputStream = ResMgr.getAsserts().open(fileName);
            // 设置缓存空间，NEW CPU or NEW MERMORY
            int size = inputStream.available();
            // A temporary decode buffer sized to the asset is used only below the threshold; with
            // the default 2097152, a 500000-byte asset gets new byte[500000], while a larger one
            // keeps the decoder's own buffer.
            if (size < DEFAULT_DECODE_Storage_LENGTH) {
                options.inTempStorage = new byte[size];
            }
            return BitmapFactory.decodeStream(inputStream, null, options);
        }
        catch (IOException e) {
            LogEx.w(LOG_TAG, "" + fileName + " is not exist.");
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "" + fileName + " for bitmap is to big.Ignore.");
        }
        return null;
    }
    /**
     * 读取drawable下的图片资源返回Bitmap对象，保持原始资源图片大小<br>
     * 内部对Bitmap进行优化处理，不抛出异常
     * @param resId 资源Id
     * @return Bitmap
     */
    public static Bitmap decodeResource(int resId) {
        // Without resources the call returns null; only OutOfMemoryError is caught here, so other
        // failures from decodeResource reach the caller.
        if (ResMgr.getResources() == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(ResMgr.getResources(), resId);
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "Resource " + resId + " for bitmap is to big.Ignore.");
        }
        return null;
    }
    
    /**
     * 读取drawable下的图片资源返回Bitmap对象，并根据目标图形大小进行优化<br>
     * 内部对Bitmap进行优化处理，不抛出异常
     * @param resId 资源Id
     * @param reqWidth 目标图宽,不优化传0
     * @param reqHeight 目标图高,不优化传0
     * @return Bitmap
     */
    public static Bitmap decodeResource(int resId, int reqWidth, int reqHeight) {
        // A non-positive target side falls back to the full-size resource decode.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return decodeResource(resId);
        }
        if (ResMgr.getResources() == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = DEFAULT_AGRB;
        // 不使用抖动功能
        options.inDither = false;
        // 使Bitmap可以有一个临时的存储空间,USE CPU
        options.inPurgeable = true;
        // 使Bitmap可以指向一个流
        options.inInputShareable = true;
        // 该对象的BitMap不分配存储空间,如果操作成功则设置为FALSE;
        options.inJustDecodeBounds = true;
        try {
            // Both passes decode straight from the resource id, so no stream has to be reopened by
            // hand; this first pass only fills the bounds.
            BitmapFactory.decodeResource(ResMgr.getResources(), resId, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(ResMgr.getResources(), resId, options);
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "Resource " + resId + " for bitmap is to big.Ignore.");
        }
        return null;
    }
    /**
     * 读取resources/raw/下的原始图片资源,返回Bitmap对象，保持原始图片大小,
     * <p>
     * 内部捕获{@link Resources.NotFoundException}异常,不抛出
     * 
     * @param resId 资源Id
     * @return Bitmap
     */
    public static Bitmap decodeRaw(int resId) {
        // ResMgr.getRawsResource supplies the stream; a Resources.NotFoundException for an unknown
        // id is logged and becomes null.
        try {
            return BitmapFactory.decodeStream(ResMgr.getRawsResource(resId));
        }
        catch (Resources.NotFoundException e) {
            LogEx.w(LOG_TAG, "Raw " + resId + " not found.");
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "Raw " + resId + " for bitmap is to big.Ignore.");
        }
        return null;
    }
    /**
     * 读取resources/res/raw/下的原始图片资源,返回Bitmap对象，并根据目标图形大小进行优化<br>
     * 
     * @param resId 资源Id
     * @param reqWidth 目标大小
     * @param reqHeight 目标大小
     * @return Bitmap
     */
    public static Bitmap decodeRaw(int resId, int reqWidth, int reqHeight) {
        // A non-positive target side falls back to the full-size raw decode.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return decodeRaw(resId);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = DEFAULT_AGRB;
        // 不使用抖动功能
        options.inDither = false;
        // 使Bitmap可以有一个临时的存储空间,USE CPU
        options.inPurgeable = true;
        // 使Bitmap可以指向一个流
        options.inInputShareable = true;
        // 该对象的BitMap不分配存储空间,如果操作成功则设置为FALSE;
        options.inJustDecodeBounds = true;
        try {
            // This first raw stream serves both the temp-storage size check and the bounds pass;
            // an IOException from available is ignored, so decoding goes on with the default
            // buffer.
            InputStream inputStream = ResMgr.getRawsResource(resId);
            try {
                int size = inputStream.available();
                if (size < DEFAULT_DECODE_Storage_LENGTH) {
                    options.inTempStorage = new byte[size];
                }
            }
            catch (IOException e) {
            }
            BitmapFactory.decodeStream(inputStream, null, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            // A fresh stream is fetched for the pixel pass because the bounds pass consumed the
            // first one.
            return BitmapFactory.decodeStream(ResMgr.getRawsResource(resId), null, options);
        }
        catch (Resources.NotFoundException e) {
            LogEx.w(LOG_TAG, "Raw " + resId + " not found.");
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "Raw " + resId + " for bitmap is to big.Ignore.");
        }
        return null;
    }
    /**
     * 读取文件系统中的图片,返回Bitmap对象<br>
     * 使用文件描述符代替文件流 <br>
     * 内部对Bitmap进行优化处理，不抛出异常
     * 
     * @param pathName
     *            文件绝对路径
     * @return Bitmap
     */
    public static Bitmap decodeFile(String pathName) {
        // Null or blank paths are rejected before any file access.
        if (pathName == null || "".equals(pathName.trim())) {
            return null;
        }
        File file = new File(pathName);
        // Missing paths and directories return null before a stream is opened.
        if (!file.exists() || file.isDirectory()) {
            // 图片文件有效性验证
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // 使用文件描述符
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD());
            if (null == bitmap) {
                bitmap = BitmapFactory.decodeFile(pathName);
            }
            return bitmap;
        }
        catch (IOException e) {
            // An I/O failure returns null without logging; the finally block still closes the
            // stream on every path, including returns from inside try.
            return null;
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "File " + pathName + " for bitmap is to big.Ignore.");
        }
        finally {
            if (null != fis) {
                try {
                    fis.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an OutOfMemoryError was caught and logged.
        return null;
    }
    /**
     * 读取文件系统中的图片,返回Bitmap对象，并根据目标图形大小进行优化<br>
     * 使用文件描述符代替文件流 <br>
     * 内部对Bitmap进行优化处理，不抛出异常
     * 
     * @param pathName
     *            文件绝对路径
     * @return Bitmap
     */
    public static Bitmap decodeFile(String pathName, int reqWidth, int reqHeight) {
        // A non-positive target side falls back to the full-size file decode.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return decodeFile(pathName);
        }
        if (pathName == null || "".equals(pathName.trim())) {
            return null;
        }
        File file = new File(pathName);
        if (!file.exists() || file.isDirectory()) {
            // 图片文件有效性验证
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // 使用文件描述符
            FileDescriptor fd = fis.getFD();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = DEFAULT_AGRB;
            // 不使用抖动功能
            options.inDither = false;
            // 使Bitmap可以有一个临时的存储空间,USE CPU
            options.inPurgeable = true;
            // 使Bitmap可以指向一个流
            options.inInputShareable = true;
            // 该对象的BitMap不分配存储空间,如果操作成功则设置为FALSE;
            options.inJustDecodeBounds = true;
            
            // available gives the file's remaining byte count here, which is compared against the
            // shared threshold as in the other sized decoders.
            int size = fis.available();
            if (size < DEFAULT_DECODE_Storage_LENGTH) {
                options.inTempStorage = new byte[size];
            }
            // Bounds pass and pixel pass both read through the same descriptor, with the sample
            // size computed in between.
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;

            // 使用文件描述符
            return BitmapFactory.decodeFileDescriptor(fd, null, options);
        }
        catch (IOException e) {
            return null;
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "File " + pathName + " for bitmap is to big.Ignore.");
        }
        finally {
            if (null != fis) {
                try {
                    fis.close();
                }
                catch (IOException e) {
                }
            }
        }
        return null;
    }
    /**
     * 讲文件流描述FileDescriptor解析为Bitmap对象<br>
     * 将Bitmap源对象优化存储<br>
     * 内部对Bitmap进行优化处理，不抛出异常<br>
     * 该方法不关闭源文件对象,由调用者处理
     * @param fd 文件流描述符
     * @return Bitmap
     */
    public static Bitmap decodeFD(FileDescriptor fd) {
        // A null descriptor returns null; the caller keeps ownership of fd and must close it.
        if (fd == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFileDescriptor(fd);
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "FileDescriptor for bitmap is to big.Ignore.");
        }
        return null;
    }

    /**
     * 讲文件流描述FileDescriptor解析为Bitmap对象<br>
     * 将Bitmap源对象优化存储,并且优化Bitmap对象<br>
     * 该方法不关闭源文件对象,由调用者处理
     * @param fd 文件流描述符
     * @param reqWidth 目标图像宽
     * @param reqHeight 目标图像高
     * @return Bitmap
     */
    public static Bitmap decodeFD(FileDescriptor fd, int reqWidth, int reqHeight) {
        // A non-positive target side falls back to the full-size descriptor decode.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return decodeFD(fd);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = DEFAULT_AGRB;
        // 不使用抖动功能
        options.inDither = false;
        // 使Bitmap可以有一个临时的存储空间,USE CPU
        options.inPurgeable = true;
        // 使Bitmap可以指向一个流
        options.inInputShareable = true;
        // 该对象的BitMap不分配存储空间,如果操作成功则设置为FALSE;
        options.inJustDecodeBounds = true;
        try {
            // Both passes read the caller's descriptor, which is left open for the caller to
            // close.
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            // 使用文件描述符
            return BitmapFactory.decodeFileDescriptor(fd, null, options); 
        }
        catch(OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "FileDescriptor for bitmap is to big.Ignore.");
        }
        return null;
    }
    
    /**
     * 读取字节流转换为bitmap对象<br>
     * 如果{@link InputStream}为{@link FileInputStream},则会采用文件描述符<br>
     * 内部对Bitmap进行优化处理，不抛出异常
     * <p>
     * 该方法会关闭传入的源文件流
     * @param ins 文件流实例
     * @return Bitmap
     */
    public static Bitmap decodeStream(InputStream ins) {
        // Null returns before the try, so the finally block never calls close on null.
        if (null == ins) {
            return null;
        }
        try {
            // A FileInputStream is decoded through its descriptor; any other stream is read
            // directly.
            if (ins instanceof FileInputStream) {
                FileInputStream fis = (FileInputStream)ins;
                return BitmapFactory.decodeFileDescriptor(fis.getFD());
            }
            else {
                return BitmapFactory.decodeStream(ins);
            }
        }
        catch (IOException e) {
            LogEx.w(LOG_TAG, "FileInputStream " + e.getMessage());
        }
        catch (OutOfMemoryError e) {
            LogEx.w(LOG_TAG, "InputStream for bitmap is to big.Ignore.");
        }
        finally {
           // The stream is closed on every path after the null check, including a successful
           // return, so callers must not reuse it.
           try {
            ins.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * 读取字节流转换为Bitmap对象,并根据目标图形进行优化<br>
     * 如果{@link InputStream}为{@link FileInputStream},则会采用文件描述符<br>
     * 内部对Bitmap进行优化处理，不抛出异常
     * <p>
     * 该方法会关闭传入的源文件流
     * @param ins 文件流实例
     * @return Bitmap
     */
    public static Bitmap decodeStream(InputStream ins, int reqWidth, int reqHeight) {
        // The unscaled fallback also closes the stream.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return decodeStream(ins);
        }
        if (null == ins) {
            return null;
        }
        // A stream cannot be rewound for a second pass, so it is copied whole into memory one byte
        // at a time and both passes decode the same byte array.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            int value;
            while (-1 != (value = ins.read())) {
                baos.write(value);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        byte[] data = baos.toByteArray();
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = DEFAULT_AGRB;
        // 不使用抖动功能
        options.inDither = false;
        // 使Bitmap可以有一个临时的存储空间,USE CPU
        options.inPurgeable = true;
        // 使Bitmap可以指向一个流
        options.inInputShareable = true;
        // 该对象的BitMap不分配存储空间,如果操作成功则设置为FALSE;
        options.inJustDecodeBounds = true;
        try {
            // Same threshold rule as the other sized decoders; an IOException here is only
            // printed, leaving the default buffer.
            int size = ins.available();
            if (size < DEFAULT_DECODE_Storage_LENGTH) {
                options.inTempStorage = new byte[size];
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Only data is needed from here on, so the source stream and the copy buffer are
            // closed before decoding.
            ins.close();
            baos.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The bounds pass over data sets outWidth and outHeight for calculateInSampleSize,
            // then the second pass decodes the same bytes with that factor.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options); 
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            LogEx.w(LOG_TAG, "InputStream for bitmap is to big.Ignore.");
        }
        return null;
    }

}
