package com.landetro.Utils;

/**
 * 各种路径管理
 */
public class FileManager {

	// 系统store文件的根路径
	public static String getSaveFilePath(){
		if (CommonUtil.hasSDCard()) {
            // Both branches end with a trailing slash, which matters when callers append
            // file names.
            return CommonUtil.getRootFilePath() + "com.geniuseoe2012/files/";
        } else {
            return CommonUtil.getRootFilePath() + "com.geniuseoe2012/files/";
        }
		
	}

	
}
