package com.evratix.thinksnsplus.modules.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.evratix.thinksnsplus.data.beans.report.ReportResourceBean

/**
 * Reporting; its screen is not part of this code, only the way the shop starts it.
 */
class ReportActivity : Activity() {

    companion object {
        fun startReportActivity(context: Context?, reportResourceBean: ReportResourceBean) {
            context!!.startActivity(Intent(context, ReportActivity::class.java).putExtra("report_resource", reportResourceBean as Parcelable))
        }
    }
}
