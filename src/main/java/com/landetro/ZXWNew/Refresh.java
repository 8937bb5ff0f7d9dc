/*
 * Callback for a finished download, giving its save path and two indexes.
 */
package com.landetro.ZXWNew;

/**
 * 文件下载接口
 */
public interface Refresh {
	public void onDownloadSucc(String savePath, int indexImage, int indexPath);
}
