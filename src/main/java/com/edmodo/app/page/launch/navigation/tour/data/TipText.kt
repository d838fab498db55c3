package com.edmodo.app.page.launch.navigation.tour.data

/**
 * tip 하단 문구
 */
class TipText(val bold: String, val all: String, val next: String? = "") : TourStep.ITipInfo
