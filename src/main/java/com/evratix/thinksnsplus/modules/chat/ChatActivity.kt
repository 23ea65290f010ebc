package com.evratix.thinksnsplus.modules.chat

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The chat; its screen is not part of this code, only the way the shop starts it.
 */
class ChatActivity : Activity() {

    companion object {
        fun startChatActivity(context: Context, chatId: String, chatType: Int) {
            context.startActivity(Intent(context, ChatActivity::class.java).putExtra("chat_id", chatId).putExtra("chat_type", chatType))
        }
    }
}
