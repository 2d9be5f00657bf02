package com.renrilin.stepward.module.main.bean

/** A message for the new user's reward dialog. */
data class NewPeopleReward(val code: Int, val message: String, val type: Int)
