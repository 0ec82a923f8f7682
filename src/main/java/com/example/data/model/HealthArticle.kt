/*
 * Immutable article record whose author defaults to a fixed specialist label when the caller omits
 * it.
 */
package com.example.data.model

data class HealthArticle(
    val id: String,
    val title: String,
    val subtitle: String,
    val author: String = "STD Specialist",
    val readTime: Int,
    val excerpt: String,
    val body: String,
    val tags: List<String>
)
