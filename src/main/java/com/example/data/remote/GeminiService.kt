/*
 * Produces educational text for a list of selected symptoms by calling the Gemini generateContent
 * endpoint, with locally built Markdown as the fallback. getEducationalInsights builds the
 * fallback first so it is ready on every exit path. It then checks the key, composes a prompt and
 * a JSON body with a system instruction, and posts the body with one shared OkHttp client on the
 * IO dispatcher. The first text part of the first candidate becomes the result with isAiGenerated
 * true. A rejected key, an HTTP failure, empty text or any exception yields the fallback with
 * false. generateClinicalFallback chooses its bullets by case-insensitive keyword matches in the
 * symptom names.
 */
package com.example.data.remote

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.json.JSONArray

class GeminiService {
    /**
     * One client per service instance, so its connection pool is reused across calls; a slow reply
     * can block for up to 60 seconds on each of the connect, read and write phases.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Switches to Dispatchers.IO because execute() below blocks the thread. Every return here is a
     * Success, so callers tell model text from local text only by isAiGenerated.
     */
    suspend fun getEducationalInsights(selectedSymptoms: List<String>, contextNotes: String = ""): GeminiInsightResult = withContext(Dispatchers.IO) {
        val apiKey = "MY_GEMINI_API_KEY"
        val symptomList = selectedSymptoms.joinToString(", ")

        // Local fallback used whenever the API is not configured or does not answer
        val localFallback = generateClinicalFallback(selectedSymptoms)

        // Leaves before any network work when the key is blank or equals this literal, returning
        // the local text flagged as not AI-generated.
        if (apiKey.isBlank() || apiKey == "MY_GEMINI_API_KEY") {
            Log.d("GeminiService", "Gemini API key is placeholder or empty. Using clinical fallback.")
            return@withContext GeminiInsightResult.Success(localFallback, false)
        }

        val promptText = buildString {
            append("The patient has selected the following common sexual health symptoms from our clinic checklist:\n")
            append("Selected symptoms: $symptomList\n\n")
            // Notes are added only when they contain non-whitespace characters, so the default
            // argument leaves this paragraph out of the prompt.
            if (contextNotes.isNotBlank()) append("Additional context from the patient: $contextNotes\n\n")
            append("Please provide a structured, compassionate, and informative educational summary covering:\n")
            append("1. Educational Analysis: What conditions commonly correlate with this combination of symptoms (e.g. Gonorrhea, Chlamydia, Syphilis, Herpes, Trichomoniasis, Yeast, etc.)?\n")
            append("2. Incubation & Window Periods: Typical timeline after sexual exposure when these symptoms manifest.\n")
            append("3. Recommended Diagnostic Laboratory Tests: Golden-standard tests recommended (e.g. Urine/Swab NAAT PCR, RPR/TPHA serology, rapid 4th Gen HIV).\n")
            append("4. Critical Warning Signs / Red Flags: When the patient must seek immediate emergency care (such as PEP within 72 hours, high fever, or severe pelvic/testicular pain).\n")
            append("5. Medical Disclaimer: Emphasize strongly that this is educational health information and NOT a clinical or medical diagnosis, and encourage an in-person or WhatsApp confidential visit to Lakeview Health Centre in Kathmandu.\n")
        }

        // Build request
        val jsonRequest = JSONObject().apply {
            // Shape sent: contents is an array holding one object, whose parts array holds one
            // object with the prompt under text.
            val contentsArray = JSONArray().apply {
                val contentObj = JSONObject().apply {
                    val partsArray = JSONArray().apply {
                        put(JSONObject().apply {
                            put("text", promptText)
                        })
                    }
                    put("parts", partsArray)
                }
                put(contentObj)
            }
            put("contents", contentsArray)

            // Support system instructions
            val systemInstructionObj = JSONObject().apply {
                val systemPartsArray = JSONArray().apply {
                    put(JSONObject().apply {
                        put("text", "You are a senior clinical venerologist and sexual health educator at Lakeview Health Centre (lakeview-health.example) in Kathmandu, Nepal. Provide clear, empathetic, scientific, and stigma-free educational information. ALWAYS explicitly emphasize that this is educational information and NOT a medical diagnosis. Encourage confidential clinical examination and laboratory testing.")
                    })
                }
                put("parts", systemPartsArray)
            }
            // systemInstruction sits beside contents at the top level and uses the same parts and
            // text nesting as a content entry.
            put("systemInstruction", systemInstructionObj)
        }

        // The key travels as a query parameter, so it is part of the URL rather than a header.
        val urlString = "https://generativelanguage.googleapis.com/v1beta/models/gemini-3.5-flash:generateContent?key=$apiKey"
        val request = Request.Builder()
            .url(urlString)
            .post(jsonRequest.toString().toRequestBody(jsonMediaType))
            .build()

        // Catches every Exception, which covers network timeouts as well as a JSONException from a
        // body that is not valid JSON, and turns each into the fallback.
        try {
            // use closes the response, and with it the body stream, on both the returning branches
            // and the exceptional ones.
            client.newCall(request).execute().use { response ->
                val responseBody = response.body?.string()
                // Parsing happens only for a 2xx status with a non-blank body; anything else drops
                // to the warning below.
                if (response.isSuccessful && !responseBody.isNullOrBlank()) {
                    val json = JSONObject(responseBody)
                    // The opt calls return null instead of throwing when a level is absent, so a
                    // missing candidates, content or parts ends as null text. optString returns an
                    // empty string when the key is missing, which the blank check also rejects.
                    val candidates = json.optJSONArray("candidates")
                    val firstCandidate = candidates?.optJSONObject(0)
                    val content = firstCandidate?.optJSONObject("content")
                    val parts = content?.optJSONArray("parts")
                    val text = parts?.optJSONObject(0)?.optString("text")
                    return@withContext if (!text.isNullOrBlank()) {
                        GeminiInsightResult.Success(text, true)
                    } else {
                        GeminiInsightResult.Success(localFallback, false)
                    }
                }
                // Logs the status code and raw body; a successful response with a blank body also
                // reaches here.
                Log.w("GeminiService", "API call failed with HTTP ${response.code}: $responseBody")
                return@withContext GeminiInsightResult.Success(localFallback, false)
            }
        } catch (e: Exception) {
            Log.e("GeminiService", "Exception during Gemini API call: ${e.message}", e)
            return@withContext GeminiInsightResult.Success(localFallback, false)
        }
    }

    /**
     * Matches substrings in the symptom labels, ignoring case, and returns Markdown with headings
     * and bold text. For example, "Burning Pain" sets hasPain, and "Recent exposure" sets
     * hasExposure.
     */
    private fun generateClinicalFallback(symptoms: List<String>): String {
        val hasDischarge = symptoms.any { it.contains("Discharge", ignoreCase = true) }
        val hasPain = symptoms.any { it.contains("Pain", ignoreCase = true) }
        val hasRash = symptoms.any { it.contains("Rash", ignoreCase = true) }
        val hasItching = symptoms.any { it.contains("Itching", ignoreCase = true) }
        val hasExposure = symptoms.any { it.contains("Exposure", ignoreCase = true) }
        val hasFever = symptoms.any { it.contains("Fever", ignoreCase = true) }

        return buildString {
            append("### Clinical Educational Insights\n")
            append("**Selected Symptoms:** ${symptoms.joinToString(", ")}\n\n")
            append("#### 1. Potential Educational Considerations\n")
            
            // The branches are ordered so that discharge together with pain gives the combined
            // bacterial bullet, while discharge alone gives the broader one. Pain is tested again
            // below, so ["Discharge", "Pain"] yields two bullets.
            if (hasDischarge && hasPain) {
                append("• **Gonorrhea & Chlamydia (Urethritis/Cervicitis):** The co-occurrence of abnormal discharge with burning pain (dysuria) is a classic presentation of bacterial sexually transmitted infections. Dual therapy and partner evaluation are recommended under CDC guidelines.\n")
            } else if (hasDischarge) {
                append("• **Bacterial or Protozoal Infections:** Abnormal discharge can indicate Neisseria gonorrhoeae, Chlamydia trachomatis, Trichomonas vaginalis, or Bacterial Vaginosis (BV).\n")
            }
            
            if (hasPain) {
                append("• **Urinary or Genital Inflammation:** Burning urination or localized pelvic/testicular ache suggests active urethral, bladder, or reproductive tract inflammation.\n")
            }
            
            // Each remaining flag adds its bullet independently, in this fixed order, however many
            // flags match.
            if (hasRash) {
                append("• **Dermatological or Syphilitic Manifestation:** Genital skin rashes range from Candida overgrowth (balanitis/thrush) to Secondary Syphilis (particularly if non-itchy red spots appear on palms of hands or soles of feet).\n")
            }
            
            if (hasItching) {
                append("• **Microbial or Fungal Pruritus:** Intense itching commonly accompanies fungal Candida yeast infections, Trichomoniasis, early HPV lesions, or contact dermatitis.\n")
            }

            if (hasExposure) {
                append("• **CRITICAL EMERGENCY PEP WINDOW:** Unprotected exposure within 72 hours requires immediate Post-Exposure Prophylaxis (PEP) to stop HIV transmission.\n")
            }
            
            if (hasFever) {
                append("• **Systemic Acute Response:** Fever with genital discomfort indicates an ascending or systemic infection requiring prompt medical evaluation.\n")
            }

            // The tests, next steps and disclaimer are appended unconditionally, so when no
            // keyword matches, section 1 is left as a bare heading.
            append("\n#### 2. Recommended Diagnostic Tests\n")
            append("• **Multiplex NAAT / PCR Swab or Urine:** Highest accuracy (99%+) for Gonorrhea & Chlamydia.\n")
            append("• **RPR / VDRL & Confirmatory TPHA:** For Syphilis screening and staging.\n")
            append("• **Rapid 4th Gen HIV Antigen/Antibody & Serology:** Immediate same-day confidential results.\n")
            append("• **Wet Mount & Gram Stain Microscopy:** Same-day identification in clinic.\n")
            
            append("\n#### 3. Critical Next Steps\n")
            append("• Avoid sexual intimacy until certified testing and medical clearance are complete.\n")
            append("• Do not take leftover over-the-counter antibiotics, as this masks infections and creates drug-resistant bacteria.\n")
            append("• Contact Lakeview Health Centre for a confidential same-day in-clinic appointment or 24/7 WhatsApp consultation.\n")

            append("\n---\n")
            append("⚠️ **IMPORTANT MEDICAL DISCLAIMER • NOT A MEDICAL DIAGNOSIS**\n")
            append("This information is generated for educational purposes and health literacy only. It is NOT a medical diagnosis. Many STIs share identical symptoms or present with zero outward signs. An accurate diagnosis requires physical examination and certified laboratory testing by an NMC-registered physician at Lakeview Health Centre.\n")
        }
    }
}
