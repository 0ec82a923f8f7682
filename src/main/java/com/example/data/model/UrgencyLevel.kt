/*
 * Four urgency tiers; ordinals follow declaration order, so EMERGENCY is zero.
 */
package com.example.data.model

enum class UrgencyLevel {
    EMERGENCY,
    HIGH_PRIORITY_SAME_DAY,
    MODERATE_RECOMMENDED_TEST,
    ROUTINE_PREVENTIVE
}
