package com.edmodo.app.util.timer

/**
 * 准备状态
 */
const val STATE_INIT = 0

/**
 * 时间进行中
 */
const val STATE_RUNNING = 1

/**
 * 倒计时结束
 */
const val STATE_TIME_END = 2

/**
 * 暂停
 */
const val STATE_PAUSE = 3

/**
 * 强制停止
 */
const val STATE_STOP = 4

/**
 * 销毁
 */
const val STATE_DESTROY = 5
