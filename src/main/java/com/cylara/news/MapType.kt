/*
 * The three map styles, and an Overlay pairing id and name that compares equal only when both
 * fields match.
 */
package com.cylara.news

enum class MapType { Light, Dark, Satellite }

data class Overlay(val id: String, val name: String)
