/*
 * Lists the entries of one directory level, including subdirectories, as bare names or absolute
 * paths.
 */
package com.renvazo.renvazo.server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {


    /**
     * 获取目录下所有文件
     *
     * @return 文件名或绝对路径列表，目录不存在时为null
     */
    public static List<String> getFilePaths(String pathS,boolean filName) {
        List<String> filePaths = new ArrayList<String>();

        String path = pathS;
        // The trailing separator is added only for uniformity; File resolves the same directory
        // either way.
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        File direct = new File(path);

        if (!direct.exists() || !direct.isDirectory()) {
            // A missing path, or a path that names a file, yields null rather than an empty list,
            // so callers must check for null.
            filePaths = null;
        } else {
            File[] files = direct.listFiles();
            // listFiles returns null on an I/O error, which is treated as an empty directory,
            // giving an empty list.
            for (File file : files != null ? files : new File[0]) {
                if (filName){
                    filePaths.add(file.getName());
                }else {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }

        return filePaths;
    }



}
