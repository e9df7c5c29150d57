/*
 * Static helpers that forward each read variant to an ExcelSaxReader and return its result. A path
 * string becomes a File through FileUtil.file, and the forms without a rid pass -1. In the File
 * and InputStream forms, an int rid becomes its decimal text, for example 3 becomes "3", before
 * the reader's String-rid read is called.
 */
package app.excel.reader;

import cn.hutool.core.io.FileUtil;
import cn.hutool.poi.excel.sax.ExcelSaxReader;
import cn.hutool.poi.exceptions.POIException;

import java.io.File;
import java.io.InputStream;

public final class ExcelReadDefaults {

    public static Object read(ExcelSaxReader reader,String filePath) throws POIException {
       return reader.read(FileUtil.file(filePath));
    }

    public static Object read(ExcelSaxReader reader,File file) throws POIException {
        return reader.read(file,-1);
    }

    public static Object read(ExcelSaxReader reader,InputStream in) throws POIException {
        return reader.read(in,-1);
    }

    /**
     * Unlike the File and InputStream int forms, this keeps the int and calls the reader's own
     * File-and-int read.
     */
    public static Object read(ExcelSaxReader reader,String filePath,int rid) throws POIException {
        return reader.read(FileUtil.file(filePath),rid);
    }

    public static Object read(ExcelSaxReader reader,String filePath,String rid) throws POIException {
        return reader.read(FileUtil.file(filePath),rid);
    }

    public static Object read(ExcelSaxReader reader,File file,int rid) throws POIException {
        return reader.read(file,String.valueOf(rid));
    }

    public static Object read(ExcelSaxReader reader,InputStream in,int rid) throws POIException {
        return reader.read(in,String.valueOf(rid));
    }

}
