/*
 * Controls an activity's status bar: whether its icons and text are dark, whether it is
 * transparent, its color, and its height in pixels. The dark-icon switch tries MIUI reflection
 * first, then Meizu reflection, then the stock light-status-bar flag on Android 6.0 and later. On
 * older systems it only changes the bar's color or tint. Each vendor helper returns false when its
 * hidden classes or fields are missing, and that result decides which route setStatusBarDarkMode
 * takes and which code it returns. Everything else branches on SDK level: a direct statusBarColor
 * from Lollipop, and a SystemBarTintManager overlay on KitKat.
 */
package com.draledor.kache.app.util

import android.content.Context
import android.os.Build
import android.support.annotation.ColorRes
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.readystatesoftware.systembartint.SystemBarTintManager

/*****************************************************************************************************************************
 * XIAOMI 状态栏字体变色 (深度定制)
 * MEIZU  状态栏字体变色 (深度定制)
 * 6.0 以上系统状态栏字体变色以及状态栏颜色 (原生支持,需要特殊处理)
 * Below android 6.0 状态栏颜色 (需要特殊处理)
 *
 */
object StatusBarUtil {

    /**
     * 设置状态栏深色浅色切换
     *
     * @param context ...
     * @return 1:MIUUI 2:Flyme 3:android6.0
     */
    fun setStatusBarDarkMode(context: AppCompatActivity, darkMode: Boolean): Int {
        // Below KitKat nothing is changed and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //1.MIUI判断
            if (setMiuiStatusBarDarkIcon(context.window, darkMode)) {
                return 1
            }
            //2.FlyMe判断
            if (setMeizuStatusBarDarkIcon(context.window, darkMode)) {
                return 2
            }
            //3.android6.0 以上 亮色状态栏
            //6.0 以下 只是设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This assigns the whole visibility value rather than OR-ing into it, so any other
                // flags already set on the decor view are cleared.
                context.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or (if (darkMode) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
                return 3
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val window = context.window
                // Before 6.0 there is no stock way to darken icons, so dark mode only clears the
                // translucent flag and light mode only makes the color transparent; both return 0.
                if (darkMode) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                } else {
                    window.statusBarColor = context.resources.getColor(android.R.color.transparent)
                }
                return 0
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // On KitKat the bar color cannot be set directly, so a transparent tint overlay is
                // used instead.
                val tintManager = SystemBarTintManager(context)
                tintManager.setStatusBarTintEnabled(true)
                tintManager.setStatusBarTintResource(android.R.color.transparent)
                return 0
            }
        }
        return 0
    }

    /*****************************************************************************************************************************
     * 提供获取 状态栏高度的方法
     *
     * @param context ...
     * @return ...
     */
    fun getStatusBarHeight(context: Context): Int {
        // -1 shows that the framework dimension was not found.
        var result = -1
        // Looks up the framework's own status bar height resource by name; a result of 0 means it
        // does not exist.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            result = context.resources.getDimensionPixelSize(resId)
        }
        return result
    }

    /*****************************************************************************************************************************
     * 设置状态栏(字体及图标)为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window     需要设置的窗口
     * @param dark       是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private fun setMeizuStatusBarDarkIcon(window: Window?, dark: Boolean): Boolean {
        if (window != null) {
            try {
                // Reads the flag bit from a static field and edits the meizuFlags field of the
                // current attributes. For example, value 0b0100 with bit 0b0010 becomes 0b0110
                // when dark, while not dark clears only that bit. On other builds the fields are
                // missing, the lookup throws, and false is returned.
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                if (dark) {
                    value = value or bit
                } else {
                    value = value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // Assigning the edited attributes back is what makes the window apply the changed
                // flags.
                window.attributes = lp
                return true
            } catch (e: Exception) {
                return false
            }

        }
        return false
    }

    /*****************************************************************************************************************************
     * 需要MIUIV6以上
     *
     * @param window     需要设置的窗口
     * @param darkText   把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private fun setMiuiStatusBarDarkIcon(window: Window?, darkText: Boolean): Boolean {
        if (window != null) {

            val clazz = window.javaClass
            try {
                // This class exists only on MIUI builds; anywhere else forName throws and the
                // method returns false.
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                // The field is static, so the object passed to getInt is ignored.
                val darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams)
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (darkText) {
                    // The flag is passed as both arguments to turn the extra flag on, and the
                    // stock light-status-bar flag is set alongside it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {//清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag)
                    // Clears only the light-status-bar bit and keeps the other visibility flags,
                    // re-adding translucency to the status bar.
                    val visibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.decorView.systemUiVisibility = visibility
                }
                return true
            } catch (e: Exception) {
                return false
            }

        }
        return false
    }

    /*****************************************************************************************************************************
     * 设置状态栏透明
     *
     * @param activity activity
     */
    fun setTransparentStatusBar(activity: AppCompatActivity) {
        val window = activity.window
        // True on every release from Lollipop onward. The layout flags let content draw beneath
        // the bar, and a transparent color makes it see-through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decor = window.decorView
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = activity.resources.getColor(android.R.color.transparent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat, translucency comes from the window flag, with a transparent tint overlay
            // on top of it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            val tintManager = SystemBarTintManager(activity)
            tintManager.setStatusBarTintEnabled(true)
            tintManager.setStatusBarTintResource(android.R.color.transparent)
        }
    }

    /*****************************************************************************************************************************
     * 给状态栏设置颜色,Android4.4以下不设置
     *
     * @param activity  activity
     * @param color     color
     */
    fun setStatusBarColorRes(activity: AppCompatActivity, @ColorRes color: Int) {
        val window: Window
        // From 6.0 no flags change here; only the color assignment at the end applies.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window = activity.window
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window = activity.window
            // statusBarColor has effect only when the translucent flag is clear and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both are done before the color
            // assignment at the end.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // KitKat has no statusBarColor, so the color resource goes to a tint overlay and the
            // method returns before the color assignment.
            val window1 = activity.window
            window1.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            SystemBarTintManager(activity).setStatusBarTintResource(color)
            return
        } else {
            // Below KitKat the status bar is left unchanged.
            return
        }
        // Converts the color resource id to a color value before assigning it.
        window.statusBarColor = activity.resources.getColor(color)
    }
}
