/*
 * Class with no data, whose type alone carries its meaning.
 */
package com.yy.mobao.chat.event

class RefreshSvEvent
