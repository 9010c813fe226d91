/*
 * Detects the soft keyboard appearing and disappearing by watching global layout passes of the
 * activity's decor view and comparing the visible window height with the last recorded height. The
 * first pass only records a baseline. After that, a change of more than 200 px reports the
 * difference to the listener and becomes the new baseline. Smaller changes are ignored and leave
 * the baseline as it was.
 */
package com.bralera.intl.yyn.ui.exchange

import android.app.Activity
import android.graphics.Rect
import android.view.View

class SoftKeyBoardListener(activity: Activity) {
    private val rootView: View = activity.window.decorView // activity 的根视图
    /**
     * Zero means no baseline yet; the first layout pass fills it in.
     */
    private var rootViewVisibleHeight = 0 // 纪录根视图的显示高度

    private var onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener? = null

    interface OnSoftKeyBoardChangeListener {
        fun onKeyboardShown(height: Int)
        fun onKeyboardHidden(height: Int)
    }

    companion object {
        /**
         * attach keeps no reference to the new instance. It stays alive because the layout
         * listener registered in init captures it.
         */
        fun attach(activity: Activity, onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener) {
            SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
        }
    }


    /**
     * Private, so the listener can only be set through attach.
     */
    private fun setOnSoftKeyBoardChangeListener(listener: OnSoftKeyBoardChangeListener) {
        onSoftKeyBoardChangeListener = listener
    }

    /**
     * Registration happens during construction, so layout passes start being checked as soon as
     * the object exists.
     */
    init {
        //Rect android.graphics Rect 是一个可变的类，定义了矩形的左上角(left,top)和右下角(right,bottom)。
        //Android提供的坐标系统是左上角为坐标原点(0,0)，x坐标向右增长，y坐标向下增长
        rootView.viewTreeObserver.addOnGlobalLayoutListener { //获取当前根视图在屏幕上显示的大小
            val r = Rect()
            //这段代码的含义是获取当前根视图在屏幕上显示的大小，并将其存储到变量r中。此处r代表一个矩形对象。
            rootView.getWindowVisibleDisplayFrame(r)
            //r是矩形的高，此处指的是当前activity界面高
            val visibleHeight = r.height()
            // Prints the visible height to standard output on every layout pass.
            println("$visibleHeight")
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }

            //根视图显示高度没有变化，可以看作软键盘显示/隐藏状态没有改变
            if (rootViewVisibleHeight == visibleHeight) {
                return@addOnGlobalLayoutListener
            }

            //根视图显示高度变小，可以看作软键盘显示了，高度为两个视图高度之差
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener!!.onKeyboardShown(rootViewVisibleHeight - visibleHeight)
                }
                rootViewVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }
            //根视图显示高度变大，可以看作软键盘隐藏了，高度为两个视图高度之差
            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener!!.onKeyboardHidden(visibleHeight - rootViewVisibleHeight)
                }
                rootViewVisibleHeight = visibleHeight
                return@addOnGlobalLayoutListener
            }
        }
    }
}
