/*
 * Immutable task description that Gson reads and writes, with each field's JSON key fixed by
 * SerializedName.
 */
package com.ads.mediation.bridge

import com.google.gson.annotations.SerializedName

data class TaskInfo(

        @field:SerializedName("taskKey")
        val taskKey: String,

        @field:SerializedName("taskMoney")
        val taskMoney: Int,

        @field:SerializedName("name")
        val name: String,

        @field:SerializedName("issueTime")
        val issueTime: Long
)
