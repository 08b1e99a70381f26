/*
 * Runs one-time library setup only in the main process: WeChat registration, logging, utility
 * helpers, the LitePal database and dialog styling, all bound to the MiChatApplication context.
 */
package com.quatetia

import com.blankj.utilcode.util.Utils
import com.quatetia.commom.service.WeChatHelper
import com.quatetia.commom.utils.isMainProcess
import com.kongzue.dialog.v2.DialogSettings
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.yy.mobao.app.MiChatApplication
import org.litepal.LitePal

class App {
    companion object {
        /**
         * Set once when the companion is first loaded; because the type is non-null, a null
         * context at that moment would throw at once.
         */
        var INSTANCE: MiChatApplication = MiChatApplication.getContext()

        fun init() {
            if (isMainProcess(MiChatApplication.getContext())) {
                WeChatHelper.regToWx(MiChatApplication.getContext())

                // 日志调试框架
                Logger.addLogAdapter(AndroidLogAdapter())

                // 工具类
                Utils.init(MiChatApplication.getContext())

                // 数据库
                // 创建数据库
                LitePal.initialize(MiChatApplication.getContext())

                // 显示框UI设置
                DialogSettings.style = 2
                DialogSettings.use_blur = false
            }
        }
    }
}
