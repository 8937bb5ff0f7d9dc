package com.landetro.ZXWNew;

/**
 * 查看一条安全停工通知
 */
public class SafetySupervision_SuspensionNotice_Check extends QualitySupervision_SuspensionNotice_Check {
}
