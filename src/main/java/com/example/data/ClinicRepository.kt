/*
 * Serves as the data layer for a clinic app: appointment reads and writes go to an AppointmentDao
 * given at construction, while every catalog (services, specialists, lab tests, price comparisons,
 * reviews, articles, FAQs, questionnaire, symptoms and conditions) is built in memory from
 * literals on each call. Two rule-based evaluators turn user choices into advice. evaluateSymptoms
 * maps option ids from getSymptomQuestions to a SymptomResult, and evaluateSymptomChecklist maps
 * ids from getAllSymptoms to a SymptomCheckEvaluation that ranks entries of
 * getAllEducationalConditions. Both match exact id strings, so catalog ids and evaluator literals
 * must be changed together. No call order is required between any of these methods.
 */
package com.example.data

import com.example.data.local.AppointmentDao
import com.example.data.model.AppointmentEntity
import com.example.data.model.ClinicService
import com.example.data.model.EducationalCondition
import com.example.data.model.FaqItem
import com.example.data.model.HealthArticle
import com.example.data.model.LabTest
import com.example.data.model.PatientReview
import com.example.data.model.PriceComparison
import com.example.data.model.Specialist
import com.example.data.model.SymptomCheckEvaluation
import com.example.data.model.SymptomItem
import com.example.data.model.SymptomOption
import com.example.data.model.SymptomQuestion
import com.example.data.model.SymptomResult
import com.example.data.model.UrgencyLevel

import kotlinx.coroutines.flow.Flow

/**
 * Takes its one dependency, the AppointmentDao, through the constructor and keeps no mutable field
 * of its own, so one instance can be shared by several callers. Only the appointments property and
 * the three appointment methods touch the DAO. Every catalog and evaluator method works on
 * literals alone and needs no database to run. Each catalog getter builds its list again on every
 * call, so two calls return equal but separately constructed objects.
 */
class ClinicRepository(private val appointmentDao: AppointmentDao) {

    /**
     * Assigned once, when the repository is constructed, by asking the DAO for its stream. Every
     * collector of this property receives that same Flow object, and the DAO decides when and how
     * often it emits. The repository does not push writes made through bookAppointment,
     * cancelAppointment or deleteAppointment into this property. Collectors see those changes only
     * if the DAO's Flow emits again afterwards.
     */
    val appointments: Flow<List<AppointmentEntity>> = appointmentDao.getAllAppointments()

    /**
     * Hands the entity straight to the DAO and returns whatever Long the DAO's insert gives back.
     * No field of the entity is checked, defaulted or filled in here, so status, times and any id
     * must already be set by the caller. Being suspend, it has to be called from a coroutine, and
     * any exception from the insert passes through to the caller unchanged.
     */
    suspend fun bookAppointment(appointment: AppointmentEntity): Long {
        return appointmentDao.insertAppointment(appointment)
    }

    /**
     * Cancels by id rather than by entity, and changes only the stored status instead of removing
     * anything. The appointment therefore stays in whatever the appointments Flow returns, now
     * carrying the new status. Compare deleteAppointment, which removes the row and needs the
     * whole entity.
     */
    suspend fun cancelAppointment(id: Long) {
        // The status is written as the literal Cancelled with a capital C. Any code that filters,
        // counts or displays appointments by status has to compare against exactly this spelling,
        // because nothing here defines it as a shared constant.
        appointmentDao.updateStatus(id, "Cancelled")
    }

    /**
     * Removes an appointment through the DAO. Unlike cancelAppointment it takes the full
     * AppointmentEntity, so the caller must already hold the entity, for example one taken from
     * the appointments Flow, rather than just its id.
     */
    suspend fun deleteAppointment(appointment: AppointmentEntity) {
        appointmentDao.deleteAppointment(appointment)
    }

    // -------------------------------------------------------------------------
    // SEED DATA GENERATORS
    // -------------------------------------------------------------------------

    fun getServices(): List<ClinicService> {
        // Returns the service catalog in a fixed display order. Each ClinicService carries two
        // separate price fields: a display string priceRange and a numeric priceMinNPR. They are
        // written by hand side by side, so a price change needs both edited, for example From NPR
        // 1,500 together with 1500. For the wart removal entry, NPR 8,000 - 25,000 is paired with
        // 8000, the lower end. Ids are plain strings, unique within this list. The id sexologist
        // also appears in getSpecialists, but nothing here ties the two lists together.
        return listOf(
            ClinicService(
                id = "std_testing",
                name = "Confidential STD/STI Testing",
                category = "STD/STI Care",
                priceRange = "From NPR 800",
                priceMinNPR = 800,
                shortDescription = "Comprehensive STD/STI testing with complete privacy. Same-day results available for HIV, syphilis, gonorrhea, and more.",
                fullDescription = "Our clinic offers discreet, certified testing in the heart of Thamel. We utilize rapid diagnostic kits as well as confirmatory laboratory tests. All samples are barcoded with complete anonymity.",
                features = listOf("100% Confidential", "Same-Day Results", "Expert Counseling"),
                detailedBenefits = listOf(
                    "Rapid tests with results in 15-30 minutes",
                    "Pre-test and post-test medical counseling included",
                    "Anonymous alias registration permitted",
                    "CDC & WHO guideline aligned"
                ),
                turnaround = "15-30 mins"
            ),
            ClinicService(
                id = "hiv_care",
                name = "HIV Testing & Care (PrEP / PEP)",
                category = "STD/STI Care",
                priceRange = "From NPR 800",
                priceMinNPR = 800,
                shortDescription = "Professional HIV testing, counseling, and treatment services. Emergency PEP (within 72 hrs) and PrEP linkage.",
                fullDescription = "4th Generation rapid antigen/antibody testing with immediate confirmatory protocols. For recent exposure (within 72 hours), urgent Post-Exposure Prophylaxis (PEP) consultation is provided 24/7.",
                features = listOf("Rapid Testing", "Emergency PEP", "24/7 Support"),
                detailedBenefits = listOf(
                    "Immediate Post-Exposure Prophylaxis (PEP) within 72 hrs",
                    "Pre-Exposure Prophylaxis (PrEP) guidance & prescription",
                    "Viral load testing & ART linkage support",
                    "Strict privacy guaranteed"
                ),
                turnaround = "15-30 mins"
            ),
            ClinicService(
                id = "gonorrhea",
                name = "Gonorrhea Treatment",
                category = "STD/STI Care",
                priceRange = "From NPR 1,500",
                priceMinNPR = 1500,
                shortDescription = "Evidence-based gonorrhea treatment following CDC guidelines. Dual therapy for antibiotic resistance.",
                fullDescription = "Gonorrhea requires prompt and accurate dual antimicrobial therapy to avoid complications and prevent resistant strains. We provide on-site microscopic examination and NAAT/PCR swab testing.",
                features = listOf("CDC Protocol", "Partner Care", "Follow-up Testing"),
                detailedBenefits = listOf(
                    "Dual antimicrobial therapy addressing resistance",
                    "Microscopic gram stain & molecular NAAT confirmation",
                    "Comprehensive partner treatment support",
                    "Follow-up test-of-cure included"
                ),
                turnaround = "Same Day"
            ),
            ClinicService(
                id = "syphilis",
                name = "Syphilis Management (Bhiringi Rog)",
                category = "STD/STI Care",
                priceRange = "From NPR 4,000",
                priceMinNPR = 4000,
                shortDescription = "Complete syphilis care from testing to treatment. All stages managed with penicillin therapy.",
                fullDescription = "Primary, secondary, and latent syphilis diagnosis through RPR/VDRL with confirmatory TPHA/FTA-ABS testing. Administered by experienced venerologists following international dosage guidelines.",
                features = listOf("All Stages Treated", "Penicillin Therapy", "TPHA Confirmed"),
                detailedBenefits = listOf(
                    "Accurate staging (Primary, Secondary, Latent)",
                    "Benzathine Penicillin G protocol administered in-clinic",
                    "Quantitative titer monitoring for response to treatment",
                    "Pregnancy syphilis screening and prevention"
                ),
                turnaround = "1-2 hours"
            ),
            ClinicService(
                id = "chlamydia",
                name = "Chlamydia Testing (PCR)",
                category = "STD/STI Care",
                priceRange = "From NPR 10,000",
                priceMinNPR = 10000,
                shortDescription = "Testing for the 'Silent Infection'. High-accuracy PCR/NAAT testing available for Chlamydia trachomatis.",
                fullDescription = "Chlamydia frequently causes zero symptoms yet leads to infertility and pelvic inflammatory disease if untreated. Our clinic provides molecular NAAT testing from urine or swabs.",
                features = listOf("PCR Accuracy 99%+", "Urine / Swab", "Targeted Antibiotics"),
                detailedBenefits = listOf(
                    "Gold-standard Nucleic Acid Amplification (NAAT)",
                    "Non-invasive first-void urine option",
                    "Single-dose or 7-day targeted oral antibiotic regimen",
                    "Partner prevention packet"
                ),
                turnaround = "Same Day / Next Day"
            ),
            ClinicService(
                id = "herpes_hpv",
                name = "Herpes (HSV) & HPV Care",
                category = "STD/STI Care",
                priceRange = "From NPR 4,000",
                priceMinNPR = 4000,
                shortDescription = "Expert management for Herpes (HSV-1 & HSV-2) and HPV. Antiviral therapy and Gardasil 9 vaccination.",
                fullDescription = "Management of painful primary and recurrent genital outbreaks with episodic or suppressive antiviral treatment. Full Gardasil 9 HPV 9-valent vaccination against high-risk oncogenic types.",
                features = listOf("HSV PCR Testing", "Gardasil 9 Vaccine", "Suppressive Care"),
                detailedBenefits = listOf(
                    "HSV-1 & HSV-2 type-specific IgG/IgM and PCR swabs",
                    "Rapid pain relief and antiviral prescription",
                    "Gardasil 9 vaccine administration for women & men",
                    "Lifestyle counseling to minimize recurrences"
                ),
                turnaround = "Same Day"
            ),
            ClinicService(
                id = "wart_removal",
                name = "Expert Genital Wart Removal",
                category = "Procedures",
                priceRange = "NPR 8,000 - 25,000",
                priceMinNPR = 8000,
                shortDescription = "Safe, confidential, and comfortable removal of HPV genital and anal warts using radiofrequency, electrocautery & cryotherapy.",
                fullDescription = "State-of-the-art minor procedure suite in Thamel. Performed under gentle local anesthesia with minimal discomfort and fast healing. Full post-procedure wound care instructions and follow-up.",
                features = listOf("Safe & Discreet", "Advanced Techniques", "Minimal Downtime"),
                detailedBenefits = listOf(
                    "Radiofrequency ablation & electrocautery",
                    "Gentle local anesthesia ensures comfort",
                    "High cosmetic outcome with rapid healing",
                    "HPV subtyping and prevention counseling"
                ),
                turnaround = "Procedure 30-45 mins"
            ),
            ClinicService(
                id = "sexologist",
                name = "Expert Sexologist Consultation",
                category = "Sexology",
                priceRange = "From NPR 800",
                priceMinNPR = 800,
                shortDescription = "Private consultations for concerns like erectile dysfunction, premature ejaculation, low libido, and performance anxiety.",
                fullDescription = "Non-judgmental, scientific consultations for men, women, and couples. Addresses biological, hormonal, and psychological aspects of intimate health in total confidence.",
                features = listOf("Gupt Rog Specialist", "Performance Anxiety", "Hormonal Check"),
                detailedBenefits = listOf(
                    "Erectile dysfunction (ED) & premature ejaculation (PE)",
                    "Female arousal & low libido assessment",
                    "Hormonal profiling (Total & Free Testosterone, Prolactin)",
                    "Medical therapy and personalized behavioral guidance"
                ),
                turnaround = "45 min Consultation"
            ),
            ClinicService(
                id = "hepatitis",
                name = "Hepatitis B & C Care",
                category = "Infectious Diseases",
                priceRange = "From NPR 600",
                priceMinNPR = 600,
                shortDescription = "Screening, viral load monitoring, and modern DAAs / vaccination for Hepatitis B (HBsAg) and Hepatitis C (Anti-HCV).",
                fullDescription = "Rapid blood screening for Hep B and Hep C with immediate quantitative viral load linkage. Safe and certified Hepatitis B vaccination series provided.",
                features = listOf("Viral Load Testing", "Vaccination Available", "Liver Monitoring"),
                detailedBenefits = listOf(
                    "Rapid HBsAg and Anti-HCV screening",
                    "Pre-vaccination antibody check (Anti-HBs)",
                    "Direct Acting Antivirals (DAA) guidance",
                    "Liver function monitoring"
                ),
                turnaround = "30 mins"
            ),
            ClinicService(
                id = "female_derm_venerology",
                name = "Female Dermatology & Venerology",
                category = "Women's Health",
                priceRange = "From NPR 1,200",
                priceMinNPR = 1200,
                shortDescription = "Confidential female genital dermatology and venerology for women in Kathmandu in a private, respectful environment.",
                fullDescription = "Dedicated care for vulvar dermatology, vaginal discharge, pelvic pain, lichen sclerosus, candidiasis, and female STI screening with female healthcare professional support.",
                features = listOf("Confidential for Women", "Vulvar Dermatology", "Respectful Care"),
                detailedBenefits = listOf(
                    "Vulvar itch, rash, and ulcer evaluation",
                    "Persistent yeast and bacterial vaginosis treatment",
                    "High-risk HPV DNA cervical and vulvar screening",
                    "Discreet, empathetic atmosphere"
                ),
                turnaround = "Same Day"
            ),
            ClinicService(
                id = "cbt_psychosexual",
                name = "CBT & Psychosexual Support",
                category = "Mental Health",
                priceRange = "From NPR 1,500",
                priceMinNPR = 1500,
                shortDescription = "CBT-based support for desire, arousal, intimacy, relationship anxiety, and compulsive behavior in total confidence.",
                fullDescription = "Cognitive Behavioral Therapy structured to address sexual anxiety, intimacy hurdles, Dhat syndrome, and couples distress without stigma or judgment.",
                features = listOf("CBT-Based", "Couples & Singles", "Stigma-Free"),
                detailedBenefits = listOf(
                    "Performance anxiety & guilt reduction",
                    "Couples and marriage communication support",
                    "Compulsive sexual behavior & porn concern therapy",
                    "Evidence-based cognitive restructuring"
                ),
                turnaround = "50 min Session"
            ),
            ClinicService(
                id = "travel_health",
                name = "Tropical & Travel Health",
                category = "Travel Medicine",
                priceRange = "From NPR 1,000",
                priceMinNPR = 1000,
                shortDescription = "Pre-travel risk assessment, tropical disease prevention, travel vaccines, and post-travel fever evaluation for tourists & locals.",
                fullDescription = "Conveniently located in Thamel tourist hub. Medical consultations for trekking ailments, diarrhea, altitude sickness, rabies/tetanus/typhoid prevention, and foreign travel insurance claims.",
                features = listOf("Tourist-Friendly", "Travel Vaccines", "Pay & Claim Docs"),
                detailedBenefits = listOf(
                    "Pre-travel vaccinations & malaria chemoprophylaxis",
                    "Post-travel fever, gastrointestinal & skin evaluation",
                    "Pay & Claim insurance itemized medical receipts",
                    "English, Hindi, and Nepali speaking staff"
                ),
                turnaround = "Same Day"
            )
        )
    }

    /**
     * Builds the specialist profiles, five entries in a fixed order, each with languages, focus
     * areas and credentials as ordered string lists. serviceCategory is free text, not a key. For
     * some entries it equals a ClinicService name exactly, such as CBT & Psychosexual Support or
     * Tropical & Travel Health, while for others, such as STD/STI Testing & Treatment, no service
     * carries that name. Matching a specialist to a service therefore needs a rule of the caller's
     * own.
     */
    fun getSpecialists(): List<Specialist> {
        // Every entry lists the same three languages in the same order and exactly five focus
        // areas. The credentials count varies: the first entry has four and the others have three.
        // A layout that shows these lists should not assume a fixed length for credentials.
        return listOf(
            Specialist(
                id = "std_specialist",
                name = "STD & STI Senior Consultant",
                specialty = "Senior Venerologist & Infectious Disease Specialist",
                serviceCategory = "STD/STI Testing & Treatment",
                languages = listOf("English", "Nepali", "Hindi"),
                bio = "Lotus Health Centre provides confidential STD/STI consultation, testing and treatment through qualified healthcare professionals in Thamel, Kathmandu. Services include confidential testing, evidence-based treatment, and prevention counseling.",
                focusAreas = listOf(
                    "STD/STI Testing (HIV, Syphilis, Gonorrhea, Chlamydia, Herpes, HPV)",
                    "STD/STI Treatment & Follow-up Protocols",
                    "Sexual Health Screening & Genital Ulcer Evaluation",
                    "Post-Exposure Prophylaxis (PEP) & PrEP Linkage",
                    "Partner Care & Transmission Prevention Counseling"
                ),
                credentials = listOf(
                    "NMC Registered Specialist with 15+ years clinical tenure",
                    "Over 10,000+ confidential patients treated in Kathmandu",
                    "Strict adherence to CDC & WHO testing guidelines",
                    "Pioneer of rapid same-day STD testing in Thamel"
                )
            ),
            Specialist(
                id = "sexologist",
                name = "Consultant Sexologist",
                specialty = "Sexual Medicine & Clinical Sexology Specialist",
                serviceCategory = "Sexual Health & Sexology",
                languages = listOf("English", "Nepali", "Hindi"),
                bio = "Lotus Health Centre offers sexual health and sexology consultations through qualified professionals. Consultations address sexual health concerns with confidential, non-judgmental care.",
                focusAreas = listOf(
                    "Sexual Health Consultation for Men & Women",
                    "Erectile Dysfunction (ED) & Vascular Assessment",
                    "Premature Ejaculation (PE) & Delay Techniques",
                    "Hypoactive Sexual Desire & Libido Concerns",
                    "Sexual Wellness, Education & Gupt Rog Consultation"
                ),
                credentials = listOf(
                    "Fellowship in Sexual Medicine & Psychosexual Disorders",
                    "Expert care for cultural conditions including Dhat syndrome",
                    "Combined pharmacological & psychosexual therapy protocols"
                )
            ),
            Specialist(
                id = "cbt_therapist",
                name = "CBT & Psychosexual Counselor",
                specialty = "Clinical Psychologist & Sex Counselor",
                serviceCategory = "CBT & Psychosexual Support",
                languages = listOf("English", "Nepali", "Hindi"),
                bio = "Lotus Health Centre provides CBT-based support for sexual health, including desire, arousal, and relationship concerns, through qualified professionals. Care is confidential and stigma-free.",
                focusAreas = listOf(
                    "CBT for Intimacy & Sexual Performance Anxiety",
                    "Couples, Relationship & Marriage Counseling",
                    "Desire & Arousal Discrepancy Counseling",
                    "Porn & Compulsive Behavior Recovery Support",
                    "Stigma & Guilt Cognitive Restructuring"
                ),
                credentials = listOf(
                    "Certified Cognitive Behavioral Therapy (CBT) Practitioner",
                    "Structured evidence-based couples intervention sessions",
                    "Safe, supportive, and non-judgmental environment"
                )
            ),
            Specialist(
                id = "female_derm",
                name = "Female Dermatology & Venerology Consultant",
                specialty = "Consultant Dermatologist & Venerologist",
                serviceCategory = "Female Dermatology & Venerology",
                languages = listOf("English", "Nepali", "Hindi"),
                bio = "Lotus Health Centre provides confidential female dermatology and venerology services for women in Kathmandu. Care covers vulvar dermatology, STI screening, and prevention counseling in a private, respectful environment.",
                focusAreas = listOf(
                    "Female Genital Dermatology & Vulvar Conditions",
                    "Venerology & STI Screening for Women",
                    "Recurrent Vaginal Infections & Dysbiosis",
                    "Genital Wart Removal & HPV Subtyping",
                    "Respectful, Female-Focused Confidential Consultations"
                ),
                credentials = listOf(
                    "Specialized training in Mucosal & Vulvovaginal Dermatology",
                    "Dedicated private exam suite ensuring absolute discretion",
                    "Gardasil 9 HPV vaccination advocate"
                )
            ),
            Specialist(
                id = "travel_health_spec",
                name = "Tropical & Travel Medicine Physician",
                specialty = "Consultant Travel Physician & General Practitioner",
                serviceCategory = "Tropical & Travel Health",
                languages = listOf("English", "Nepali", "Hindi"),
                bio = "Lotus Health Centre provides confidential tropical and travel health services in Thamel, Kathmandu. Services include pre-travel counseling, tropical disease prevention, travel vaccinations, and post-travel screening in a traveler-friendly environment.",
                focusAreas = listOf(
                    "Pre-Travel Risk Assessment & Immunization Plans",
                    "Tropical Disease Prevention & Chemoprophylaxis",
                    "Post-Travel Screening & Acute Fever Evaluation",
                    "Trekker's Diarrhea & Altitude Sickness Guidance",
                    "Pay & Claim International Insurance Documentation"
                ),
                credentials = listOf(
                    "Member of International Society of Travel Medicine (ISTM)",
                    "Trusted healthcare partner for embassies, hotels, & trekkers in Nepal",
                    "Rapid turnaround diagnostics for travellers"
                )
            )
        )
    }

    /**
     * Returns the lab and service menu. Each LabTest has a numeric priceNPR and a display
     * priceRange, and priceNPR is not always the range's lower end. hiv_duo pairs 800 with NPR 800
     * - 1,500, but std_comprehensive_panel pairs 3500 with NPR 2,500 - 4,000, and
     * molecular_pcr_panel pairs 14500 with NPR 12,000 - 15,000. As a result, sorting or summing by
     * priceNPR may not match what the displayed ranges suggest, and editing one field leaves the
     * other as it was.
     */
    fun getLabTests(): List<LabTest> {
        // category is a free-text grouping label. The values used are STD / STI Tests, Molecular /
        // PCR, Treatments, Packages, Microbiology, Consultations, Procedures, Services and
        // Sexology & Hormones. Any grouping by category splits on exact spelling, so a new entry
        // must reuse the same text to join an existing group. Entries that are not tests, such as
        // the consultations, the wart procedure and home collection, use sampleType to hold a
        // setting or delivery note.
        return listOf(
            LabTest(
                id = "hiv_duo",
                name = "HIV I & II (Rapid 4th Gen & ELISA)",
                category = "STD / STI Tests",
                priceNPR = 800,
                turnaround = "15 - 30 mins",
                sampleType = "Blood (Fingerstick / Serum)",
                briefInfo = "High-sensitivity 4th generation antigen (p24) and antibody detection. Confirms acute and established HIV infection.",
                priceRange = "NPR 800 - 1,500"
            ),
            LabTest(
                id = "syphilis_vdrl",
                name = "VDRL / RPR (Syphilis Quantitative)",
                category = "STD / STI Tests",
                priceNPR = 800,
                turnaround = "1 - 2 hours",
                sampleType = "Serum (Blood)",
                briefInfo = "Quantitative nontreponemal titer testing used for initial screening and tracking treatment response.",
                priceRange = "NPR 800"
            ),
            LabTest(
                id = "syphilis_tpha",
                name = "TPHA (Treponema Confirmatory Test)",
                category = "STD / STI Tests",
                priceNPR = 1200,
                turnaround = "2 - 4 hours",
                sampleType = "Serum (Blood)",
                briefInfo = "Gold-standard treponemal confirmatory test ensuring accurate diagnosis of active or past Treponema pallidum infection.",
                priceRange = "NPR 1,200"
            ),
            LabTest(
                id = "hbsag",
                name = "HBsAg (Hepatitis B Surface Antigen)",
                category = "STD / STI Tests",
                priceNPR = 600,
                turnaround = "30 mins",
                sampleType = "Serum (Blood)",
                briefInfo = "Primary biomarker for active Hepatitis B viral infection. Crucial prior to vaccination.",
                priceRange = "From NPR 600"
            ),
            LabTest(
                id = "anti_hcv",
                name = "Anti-HCV (Hepatitis C Total Antibody)",
                category = "STD / STI Tests",
                priceNPR = 900,
                turnaround = "30 mins",
                sampleType = "Serum (Blood)",
                briefInfo = "Screening for Hepatitis C viral exposure. High accuracy test for international travelers and local patients.",
                priceRange = "NPR 900 - 1,500"
            ),
            LabTest(
                id = "hsv_igg_igm",
                name = "HSV 1 & 2 IgG & IgM Antibodies",
                category = "STD / STI Tests",
                priceNPR = 4000,
                turnaround = "Same Day",
                sampleType = "Serum (Blood)",
                briefInfo = "Distinguishes between Herpes Simplex Virus Type 1 and Type 2. Detects recent (IgM) vs past/chronic (IgG) exposure.",
                priceRange = "From NPR 4,000"
            ),
            LabTest(
                id = "gonorrhea_pcr",
                name = "Neisseria gonorrhoeae (Gonorrhea PCR/NAAT)",
                category = "Molecular / PCR",
                priceNPR = 6500,
                turnaround = "Same Day",
                sampleType = "Urine / Urethral / Cervical Swab",
                briefInfo = "Molecular amplification detecting DNA of Neisseria gonorrhoeae with >99% specificity.",
                priceRange = "NPR 6,500"
            ),
            LabTest(
                id = "gonorrhea_treatment",
                name = "Gonorrhea CDC Dual Therapy Treatment",
                category = "Treatments",
                priceNPR = 1500,
                turnaround = "Same Day",
                sampleType = "In-Clinic Protocol",
                briefInfo = "Evidence-based gonorrhea treatment following CDC guidelines with dual therapy to combat antibiotic resistance.",
                priceRange = "From NPR 1,500"
            ),
            LabTest(
                id = "chlamydia_pcr",
                name = "Chlamydia trachomatis PCR Test",
                category = "Molecular / PCR",
                priceNPR = 10000,
                turnaround = "Same Day",
                sampleType = "Urine / Swab",
                briefInfo = "Targeted PCR for Chlamydia. Essential for silent urethritis, cervicitis, or unprotected encounters.",
                priceRange = "NPR 10,000"
            ),
            LabTest(
                id = "essential_std_panel",
                name = "Essential 4-STD Screening Package",
                category = "Packages",
                priceNPR = 2500,
                turnaround = "1 - 2 hours",
                sampleType = "Blood Sample",
                briefInfo = "Essential screening covering HIV 1/2, Syphilis RPR, Hepatitis B (HBsAg), and Hepatitis C (Anti-HCV) with doctor review.",
                priceRange = "NPR 2,500"
            ),
            LabTest(
                id = "std_comprehensive_panel",
                name = "Full Comprehensive 8-STD Screen Panel",
                category = "Packages",
                priceNPR = 3500,
                turnaround = "2 - 4 hours",
                sampleType = "Blood + Urine",
                briefInfo = "Complete battery covering HIV 1/2, Syphilis RPR, Hep B (HBsAg), Hep C (Anti-HCV), Trichomonas, Candida, Urine Routine, & Doctor Review.",
                priceRange = "NPR 2,500 - 4,000"
            ),
            LabTest(
                id = "molecular_pcr_panel",
                name = "Advanced Molecular Multiplex PCR Panel",
                category = "Packages",
                priceNPR = 14500,
                turnaround = "Same Day",
                sampleType = "Urine / Genital Swab",
                briefInfo = "Comprehensive multiplex PCR panel covering Chlamydia, Gonorrhea, Trichomonas, Mycoplasma genitalium, and Ureaplasma.",
                priceRange = "NPR 12,000 - 15,000"
            ),
            LabTest(
                id = "trichomonas_microscopy",
                name = "Trichomonas vaginalis Wet Mount & Staining",
                category = "Microbiology",
                priceNPR = 600,
                turnaround = "30 mins",
                sampleType = "Urethral / Vaginal Swab",
                briefInfo = "Immediate microscopic identification of motile protozoa causing discharge or irritation.",
                priceRange = "NPR 600 - 1,500"
            ),
            LabTest(
                id = "candida_yeast",
                name = "Candida / Yeast Infection KOH & Gram Stain",
                category = "Microbiology",
                priceNPR = 500,
                turnaround = "30 mins",
                sampleType = "Swab",
                briefInfo = "Direct visualization of budding yeast and pseudohyphae for rapid diagnosis of balanitis or vulvovaginitis.",
                priceRange = "NPR 500"
            ),
            LabTest(
                id = "hpv_dna_high_risk",
                name = "High-Risk HPV DNA Genotyping (14 Types)",
                category = "Molecular / PCR",
                priceNPR = 12000,
                turnaround = "24 - 48 hours",
                sampleType = "Cervical / Genital Brush",
                briefInfo = "Detects carcinogenic HPV types (16, 18, 31, 33, 45, etc.) linked to dysplasia and oncogenesis.",
                priceRange = "NPR 12,000"
            ),
            LabTest(
                id = "hpv_basic",
                name = "HPV Basic Screening & Assessment",
                category = "STD / STI Tests",
                priceNPR = 4000,
                turnaround = "Same Day",
                sampleType = "Clinical Swab / Brush",
                briefInfo = "Initial HPV viral screening and genital lesion evaluation with specialist guidance.",
                priceRange = "From NPR 4,000"
            ),
            LabTest(
                id = "consultation_specialist",
                name = "STD Specialist Doctor Consultation",
                category = "Consultations",
                priceNPR = 800,
                turnaround = "30 - 45 mins",
                sampleType = "In-Clinic / WhatsApp",
                briefInfo = "100% confidential private consultation with an NMC-registered Senior Venerologist in Thamel.",
                priceRange = "NPR 800 - 1,500"
            ),
            LabTest(
                id = "consultation_sexologist",
                name = "Sexologist Private Consultation",
                category = "Consultations",
                priceNPR = 800,
                turnaround = "45 mins",
                sampleType = "In-Clinic / Online",
                briefInfo = "Confidential Gupt Rog consultation for erectile dysfunction, premature ejaculation, and sexual wellness.",
                priceRange = "NPR 800 - 1,500"
            ),
            LabTest(
                id = "wart_removal_proc",
                name = "Genital Wart Removal Procedure",
                category = "Procedures",
                priceNPR = 8000,
                turnaround = "30 - 45 mins",
                sampleType = "Minor Procedure",
                briefInfo = "Safe and comfortable HPV wart removal using radiofrequency, electrocautery, and cryotherapy under gentle local anesthesia.",
                priceRange = "NPR 8,000 - 25,000"
            ),
            LabTest(
                id = "home_collection",
                name = "Home Sample Collection (Kathmandu Valley)",
                category = "Services",
                priceNPR = 500,
                turnaround = "Flexible Slot",
                sampleType = "Doorstep Visit",
                briefInfo = "Discreet phlebotomist home or hotel visit across Kathmandu, Lalitpur, or Bhaktapur.",
                priceRange = "NPR 500 - 1,000"
            ),
            LabTest(
                id = "testosterone_total",
                name = "Serum Total & Free Testosterone Profile",
                category = "Sexology & Hormones",
                priceNPR = 2200,
                turnaround = "4 - 6 hours",
                sampleType = "Morning Fasting Blood",
                briefInfo = "Evaluates androgen levels for erectile dysfunction, low energy, and hypogonadism.",
                priceRange = "NPR 2,200"
            ),
            LabTest(
                id = "prolactin_serum",
                name = "Serum Prolactin Level",
                category = "Sexology & Hormones",
                priceNPR = 800,
                turnaround = "4 hours",
                sampleType = "Blood",
                briefInfo = "Rules out hyperprolactinemia which causes secondary low libido and erectile difficulties.",
                priceRange = "NPR 800"
            ),
            LabTest(
                id = "semen_analysis",
                name = "Comprehensive Semen Analysis (WHO Criteria)",
                category = "Sexology & Hormones",
                priceNPR = 1000,
                turnaround = "2 - 3 hours",
                sampleType = "Semen Sample",
                briefInfo = "Assesses count, motility, morphology, pH, and vitality following WHO strict manual guidelines.",
                priceRange = "NPR 1,000"
            )
        )
    }

    /**
     * Returns four side-by-side comparisons. The prices, turnaround and accuracy are all display
     * strings, not numbers, so nothing here can compute a saving or sort by price. In every entry
     * clinicFeatures has five items and hospitalLimitations has four. A layout that pairs the two
     * lists row by row must handle the extra clinic item.
     */
    fun getPriceComparisons(): List<PriceComparison> {
        // No id is passed for these entries, so serviceName is the only text that tells them
        // apart. None of the serviceName values equals a ClinicService or LabTest name exactly, so
        // linking a comparison to a catalog entry would need a mapping kept elsewhere.
        return listOf(
            PriceComparison(
                serviceName = "HIV Rapid & Confirmatory Testing",
                clinicPrice = "NPR 800 - 1,500",
                hospitalPrice = "NPR 1,500 - 3,000",
                turnaroundTime = "15 - 30 minutes",
                expectedAccuracy = "99.9%",
                clinicFeatures = listOf(
                    "WHO-approved rapid test kits",
                    "Same-day results in 15-30 minutes",
                    "Pre & post-test confidential counseling",
                    "100% confidentiality guaranteed",
                    "ART & PEP linkage support"
                ),
                hospitalLimitations = listOf(
                    "Limited counseling provided",
                    "Longer wait times (1-2 days)",
                    "Lack of dedicated private consultation",
                    "Basic screening only without linkage"
                )
            ),
            PriceComparison(
                serviceName = "Comprehensive STD 8+ Panel",
                clinicPrice = "NPR 2,500 - 4,000",
                hospitalPrice = "NPR 5,000 - 8,000",
                turnaroundTime = "2 - 4 hours",
                expectedAccuracy = "99%+",
                clinicFeatures = listOf(
                    "Tests for 8+ critical STDs",
                    "Expert doctor consultation included",
                    "Personalized treatment & recovery plan",
                    "Complete anonymity & private reporting",
                    "Same-day report issuance"
                ),
                hospitalLimitations = listOf(
                    "Limited STD coverage",
                    "Doctor consultation billed extra",
                    "Multiple visits required",
                    "Delayed lab report processing"
                )
            ),
            PriceComparison(
                serviceName = "Syphilis Testing (RPR + TPHA)",
                clinicPrice = "NPR 800 - 1,200",
                hospitalPrice = "NPR 1,500 - 2,500",
                turnaroundTime = "1 - 2 hours",
                expectedAccuracy = "98 - 99%",
                clinicFeatures = listOf(
                    "RPR titer + confirmatory TPHA tests",
                    "Exact clinical staging determination",
                    "In-clinic penicillin treatment planning",
                    "Partner testing guidance & counseling",
                    "Discreet computer-generated report"
                ),
                hospitalLimitations = listOf(
                    "Basic screening only without titer",
                    "No clinical staging expertise",
                    "Limited post-test counseling",
                    "Separate hospital appointments needed"
                )
            ),
            PriceComparison(
                serviceName = "Gonorrhea / Chlamydia NAAT PCR",
                clinicPrice = "NPR 6,500 - 10,000",
                hospitalPrice = "NPR 8,000 - 18,000",
                turnaroundTime = "30 - 60 minutes",
                expectedAccuracy = "99%+",
                clinicFeatures = listOf(
                    "NAAT molecular testing (most accurate)",
                    "Same-day evidence-based treatment",
                    "Partner notification & care support",
                    "Follow-up test of cure included",
                    "Zero-judgment specialist consultation"
                ),
                hospitalLimitations = listOf(
                    "Less accurate culture or wet mount only",
                    "Delayed empiric treatment",
                    "No partner notification support",
                    "Multiple visits required"
                )
            )
        )
    }

    /**
     * Returns four fixed testimonials in a set order. rating is a Float, and every entry here is
     * 5f, so any average computed from this list is 5. timestamp is a preformatted display string.
     * The list is not in chronological order, and reordering by time would mean parsing those
     * strings. initials is stored separately from name rather than derived from it, so editing one
     * does not change the other.
     */
    fun getReviews(): List<PatientReview> {
        // age is an Int, and city is free text. In one entry city holds a visitor description
        // rather than a place name, so it should be shown as written, not treated as a location to
        // geocode or group by.
        return listOf(
            PatientReview(
                id = "rev_1",
                initials = "H.B.",
                name = "Hari B.",
                age = 28,
                city = "Kathmandu",
                rating = 5f,
                serviceUsed = "HIV Testing & Care",
                title = "Life Saving Support",
                body = "STD Specialist provided excellent care during my HIV diagnosis. His counseling was compassionate and treatment effective. I felt safe, respected, and 100% confidential throughout the entire process.",
                timestamp = "February 10, 2024"
            ),
            PatientReview(
                id = "rev_2",
                initials = "G.L.",
                name = "Gita L.",
                age = 32,
                city = "Pokhara",
                rating = 5f,
                serviceUsed = "STD/STI Screening",
                title = "Very Professional and Discreet",
                body = "I was nervous about getting tested, but the staff made me feel comfortable. Same-day appointment and complete privacy. The clinic in Thamel is very clean and privacy is their top priority.",
                timestamp = "January 25, 2024"
            ),
            PatientReview(
                id = "rev_3",
                initials = "B.T.",
                name = "Bikash T.",
                age = 25,
                city = "Lalitpur",
                rating = 5f,
                serviceUsed = "Gonorrhea Treatment",
                title = "Highly Recommended Medical Team",
                body = "Excellent care from start to finish. The dual therapy treatment worked quickly and the follow-up care was thorough. Thank you for your professional, non-judgmental service.",
                timestamp = "March 5, 2024"
            ),
            PatientReview(
                id = "rev_4",
                initials = "D.W.",
                name = "Daniel W.",
                age = 36,
                city = "Tourist / Expatriate",
                rating = 5f,
                serviceUsed = "Travel Medicine & Screening",
                title = "Best Clinic for International Visitors",
                body = "As an expat living in Kathmandu, finding a reliable, confidential clinic with fluent English speaking doctors was essential. They provided immediate documentation for my international travel insurance.",
                timestamp = "April 14, 2024"
            )
        )
    }

    /**
     * Returns five articles. Every body splits its paragraphs with one blank line, written as two
     * newline escapes, so splitting on \n\n gives two paragraphs for each body here. excerpt is a
     * separate string, not cut from body, so editing one leaves the other unchanged. readTime is a
     * plain Int, and tags are free-text labels with no shared vocabulary enforced between
     * articles.
     */
    fun getHealthArticles(): List<HealthArticle> {
        // Ids art_1 to art_5 are unique within this list. Nothing here links an article to a
        // service, condition or symptom id, so related-content links would need their own mapping.
        return listOf(
            HealthArticle(
                id = "art_1",
                title = "Migration and Sexual Health: Impact on Couples & Families in Nepal",
                subtitle = "Addressing the unique sexual health challenges faced by migrant workers and their spouses in Nepal.",
                readTime = 5,
                excerpt = "Foreign labor migration is a lifeline for Nepal's economy, yet extended separation poses acute challenges for sexual health, STI exposure risk, and relationship intimacy.",
                body = "Migration for foreign employment affects thousands of Nepali youth and their partners back home. Studies indicate that lack of safe-sex awareness abroad and prolonged absence create vulnerabilities to STIs including HIV, Syphilis, and Chlamydia.\n\nAt Lotus Health Centre, we advocate for routine pre-departure and post-return confidential health screening for couples. Rebuilding trust and intimacy through open medical dialogue and preventive care protects both partners and strengthens family well-being.",
                tags = listOf("Migration", "Nepali Families", "Prevention", "Screening")
            ),
            HealthArticle(
                id = "art_2",
                title = "Dhat Syndrome: Understanding & Addressing Semen Loss Anxiety",
                subtitle = "Cultural beliefs, biological facts, and evidence-based treatment for semen-loss anxiety in South Asia.",
                readTime = 6,
                excerpt = "Dhat syndrome is a recognized culture-bound condition in Nepal and South Asia where distress over involuntary semen loss leads to fatigue, weakness, and severe anxiety.",
                body = "Many young men in Nepal experience nocturnal emissions or cloudy urine and believe they are losing vital bodily strength ('Dhat rog'). In reality, involuntary semen release is a completely harmless, healthy physiological process of clearing old seminal fluid.\n\nOur sexologists and CBT therapists provide compassionate scientific education, hormonal evaluations when indicated, and cognitive restructuring to eliminate guilt and restore confidence without unproven quack remedies.",
                tags = listOf("Dhat Syndrome", "Sexology", "Men's Health", "Mental Wellness")
            ),
            HealthArticle(
                id = "art_3",
                title = "HIV PrEP and PEP in Nepal: Emergency Prevention within 72 Hours",
                subtitle = "How Post-Exposure Prophylaxis (PEP) can prevent HIV if taken within 72 hours of potential exposure.",
                readTime = 4,
                excerpt = "If you've had unprotected sex or condom breakage with a partner of unknown status, immediate PEP can stop HIV from establishing infection.",
                body = "PEP is a 28-day course of antiretroviral drugs that must be started as soon as possible after possible exposure, strictly within 72 hours (the sooner, the more effective).\n\nLotus Health Centre provides urgent 24/7 WhatsApp consultation for PEP initiation, kidney function monitoring, and ongoing support. PrEP (Pre-Exposure Prophylaxis) is also prescribed for individuals seeking daily preventive protection.",
                tags = listOf("HIV", "PEP", "PrEP", "Emergency Care")
            ),
            HealthArticle(
                id = "art_4",
                title = "Gonorrhea & Syphilis in Nepal: Signs, Symptoms & CDC Guidelines",
                subtitle = "Understanding discharge, ulcers, and why early dual therapy prevents irreversible complications.",
                readTime = 5,
                excerpt = "Gonorrhea and Syphilis (Bhiringi) remain prevalent genital infections requiring accurate laboratory staging and international treatment guidelines.",
                body = "Gonorrhea presents with burning urination and yellowish/greenish urethral discharge, while Syphilis typically begins with a painless ulcer (chancre) that may heal on its own while the bacteria quietly disseminates into the bloodstream.\n\nSelf-medicating with over-the-counter antibiotics creates drug-resistant superbugs. Lotus Health Centre follows CDC guidelines with targeted penicillin therapy for syphilis and dual antimicrobial therapy for gonorrhea.",
                tags = listOf("Gonorrhea", "Syphilis", "CDC Guidelines", "Infections")
            ),
            HealthArticle(
                id = "art_5",
                title = "HPV Vaccination (Gardasil 9) & Genital Wart Removal in Kathmandu",
                subtitle = "Protection against 9 oncogenic HPV types and advanced minor procedural removal options.",
                readTime = 4,
                excerpt = "Gardasil 9 prevents up to 90% of cervical, anal, and throat cancers, as well as genital warts in both men and women.",
                body = "Human Papillomavirus is the most widespread sexually transmitted infection globally. For patients with visible genital warts, Lotus Health Centre offers painless radiofrequency ablation and cryotherapy under local anesthesia in a sterile procedure suite.\n\nVaccination with Gardasil 9 is available for men and women aged 9 to 45 for long-term immunological protection.",
                tags = listOf("HPV", "Gardasil 9", "Wart Removal", "Vaccines")
            )
        )
    }

    /**
     * Returns seven question and answer pairs, each with a category label. Every category string
     * here appears exactly once, so grouping by category gives seven groups of one item each.
     * Answers are single plain strings with no markup. Contact details and opening hours inside
     * them are literal text, repeated in evaluateSymptoms rather than read from a shared constant,
     * so changing them means editing every copy.
     */
    fun getFaqs(): List<FaqItem> {
        // Ids faq_1 to faq_7 are unique in this list. Because question and answer are free text,
        // the id is the field to use when a caller needs to refer to one entry across edits.
        return listOf(
            FaqItem(
                id = "faq_1",
                category = "Pricing & Payment",
                question = "What is the cost of STD/STI testing and treatment?",
                answer = "Rapid individual tests start from NPR 800 (such as HIV, Syphilis RPR, or Hep B). Comprehensive 8-STD panels range between NPR 2,500 and 4,000 including doctor review. Specialized PCR tests (such as Chlamydia/Gonorrhea NAAT) range from NPR 6,500 to 10,000. All prices are completely transparent with no hidden clinic fees."
            ),
            FaqItem(
                id = "faq_2",
                category = "Privacy & Confidentiality",
                question = "Is the testing really 100% confidential?",
                answer = "Yes, absolutely. We prioritize patient discretion above all else. You can register under an alias or code number. Results are delivered in sealed envelopes or password-protected digital files sent exclusively to your verified contact. No records are ever shared with employers, family, or government agencies without explicit consent."
            ),
            FaqItem(
                id = "faq_3",
                category = "Emergency Care",
                question = "I think I was exposed to HIV urgently. What should I do?",
                answer = "Contact our emergency WhatsApp line (+977-9800000000) immediately. Post-Exposure Prophylaxis (PEP) can prevent HIV infection if initiated within 72 hours of exposure (ideally within 2-24 hours). We provide prompt assessment and medication linkage 24/7."
            ),
            FaqItem(
                id = "faq_4",
                category = "Clinic Visits",
                question = "Do I need an appointment for STD testing?",
                answer = "Walk-ins are warmly welcomed during clinic hours (9:00 AM - 9:00 PM daily). However, booking an appointment through our app or WhatsApp ensures zero wait time and ensures our senior specialist is immediately available for your private consultation."
            ),
            FaqItem(
                id = "faq_5",
                category = "Diagnostic Lab",
                question = "How long does an STI checkup and lab report take?",
                answer = "Rapid blood tests (HIV, Syphilis, Hepatitis, Trichomonas wet mount) take only 15 to 30 minutes! Full panels are usually ready within 2 to 4 hours. You can wait in our calm, comfortable reception lounge or receive the report securely on your phone."
            ),
            FaqItem(
                id = "faq_6",
                category = "Insurance & Billing",
                question = "How does Pay & Claim Insurance work for tourists & expats?",
                answer = "You pay directly at the clinic (Cash, Esewa, Khalti, Credit/Debit card, Bank Transfer), and our administrative desk issues an official itemized medical receipt, diagnostic codes (ICD-10), and doctor's clinical summary required for your international travel insurance reimbursement."
            ),
            FaqItem(
                id = "faq_7",
                category = "Sexology",
                question = "What happens during a sexologist consultation?",
                answer = "The consultation is completely private, dignified, and comfortable. Our specialist discusses your history, lifestyle, and symptoms (such as performance anxiety, erectile concerns, or low libido). Necessary hormonal or physical assessments are conducted only with your full consent, followed by an evidence-based plan."
            )
        )
    }

    /**
     * Supplies the four-step questionnaire whose option ids feed evaluateSymptoms. isMultiSelect
     * is true for the symptoms and urgent-signs steps and false for the exposure and partner
     * steps. Enforcing a single choice on the false steps is up to the caller, since
     * evaluateSymptoms accepts any set of ids. Each SymptomOption is built positionally as id,
     * label, then an Int. Options such as none, exp_none, part_no and red_none let a user answer a
     * step without setting any flag the evaluator checks.
     */
    fun getSymptomQuestions(): List<SymptomQuestion> {
        // Option ids are the contract with evaluateSymptoms. It tests discharge, sores, growths,
        // exp_72h, part_yes, red_fever, red_bleed and red_rash as exact strings. Renaming any of
        // these here without changing the matching literal there makes that branch unreachable
        // from this questionnaire. The other options, such as burning, itching, pain, exp_2w,
        // exp_1m, exp_old and part_unsure, do not move the result away from the routine default by
        // themselves.
        return listOf(
            SymptomQuestion(
                id = "sq_symptoms",
                question = "What symptoms are you experiencing?",
                helperText = "Select all that apply in the genital or pelvic area.",
                isMultiSelect = true,
                options = listOf(
                    SymptomOption("discharge", "Abnormal discharge (yellow, green, watery, or thick)", 4),
                    SymptomOption("sores", "Painful or painless sores, ulcers, or blisters", 5),
                    SymptomOption("burning", "Burning sensation or pain during urination", 3),
                    SymptomOption("itching", "Persistent itching, redness, or rash", 2),
                    SymptomOption("growths", "Flesh-colored bumps, skin tags, or cauliflower-like growths (warts)", 3),
                    SymptomOption("pain", "Pelvic, testicular, or deep lower abdominal pain", 4),
                    SymptomOption("none", "No current symptoms (Routine screening / Peace of mind)", 0)
                )
            ),
            SymptomQuestion(
                id = "sq_exposure",
                question = "Did you have an unprotected sexual encounter?",
                helperText = "Timing helps determine the most accurate test window.",
                isMultiSelect = false,
                options = listOf(
                    SymptomOption("exp_72h", "Yes, within the past 72 hours (Emergency PEP window)", 5),
                    SymptomOption("exp_2w", "Yes, between 3 days and 2 weeks ago", 3),
                    SymptomOption("exp_1m", "Yes, between 2 weeks and 3 months ago", 2),
                    SymptomOption("exp_old", "Yes, more than 3 months ago", 1),
                    SymptomOption("exp_none", "No known exposure / Just checking general health", 0)
                )
            ),
            SymptomQuestion(
                id = "sq_partner",
                question = "Has a sexual partner informed you of an STI?",
                helperText = "Partner notification is a strong indication for prompt treatment.",
                isMultiSelect = false,
                options = listOf(
                    SymptomOption("part_yes", "Yes, my partner tested positive or has symptoms", 4),
                    SymptomOption("part_unsure", "I am not sure of my partner's status", 2),
                    SymptomOption("part_no", "No, partner is negative or asymptomatic", 0)
                )
            ),
            SymptomQuestion(
                id = "sq_severity",
                question = "Are you experiencing any of these urgent signs?",
                helperText = "Red flags requiring immediate medical evaluation.",
                isMultiSelect = true,
                options = listOf(
                    SymptomOption("red_fever", "High fever or severe chills with genital symptoms", 5),
                    SymptomOption("red_bleed", "Heavy abnormal genital bleeding or severe sharp pain", 5),
                    SymptomOption("red_rash", "Widespread body rash including palms of hands / soles of feet", 4),
                    SymptomOption("red_none", "None of these severe signs", 0)
                )
            )
        )
    }

    /**
     * Maps the set of selected option ids to exactly one SymptomResult. It tests presence flags in
     * a fixed priority order, and the first match wins: emergency signs, the 72-hour exposure,
     * then discharge, sores or a partner STI, then growths without rash, then rash, and finally
     * the routine default. Nothing is summed or weighed; only the presence of particular ids
     * counts. Unknown ids are ignored, and an empty set falls through to the routine default.
     */
    fun evaluateSymptoms(
        selectedOptionIds: Set<String>
    ): SymptomResult {
        // Only the under-72-hours exposure option sets this. The later exposure windows exp_2w,
        // exp_1m and exp_old set no flag at all in this method.
        val hasExposureWindow = selectedOptionIds.contains("exp_72h")
        // Either of the two options is enough on its own. red_rash is read separately below and
        // never leads to EMERGENCY, so a rash on palms and soles with nothing else gives
        // HIGH_PRIORITY_SAME_DAY.
        val hasEmergencySigns = selectedOptionIds.contains("red_fever") || selectedOptionIds.contains("red_bleed")
        // sores, discharge and part_yes all lead into the same active-STI branch, so the returned
        // result cannot tell which of the three was chosen.
        val hasSores = selectedOptionIds.contains("sores")
        val hasDischarge = selectedOptionIds.contains("discharge")
        // growths decides the result only when no earlier flag is set. For example, {growths,
        // sores} returns the active-STI result, not the wart one.
        val hasGrowths = selectedOptionIds.contains("growths")
        // part_yes counts even when no symptom is picked: {part_yes} alone returns
        // HIGH_PRIORITY_SAME_DAY through the active-STI branch. part_unsure sets nothing.
        val hasPartnerSTI = selectedOptionIds.contains("part_yes")
        // This rash outranks growths: choosing both gives the HIGH syphilis result, not the
        // MODERATE wart one.
        val hasRash = selectedOptionIds.contains("red_rash")

        // when tests its branches from top to bottom, so their order here is the priority order.
        // Moving a branch changes the result for any input that satisfies more than one condition.
        return when {
            // Tested first, so a severe sign overrides everything else. {exp_72h, red_bleed}
            // returns EMERGENCY, not the PEP result, and {sores, red_fever} returns EMERGENCY, not
            // the active-STI result.
            hasEmergencySigns -> {
                // This is the only result in this method built with isEmergency true. For this
                // method, isEmergency and urgency == EMERGENCY therefore always agree.
                SymptomResult(
                    urgency = UrgencyLevel.EMERGENCY,
                    title = "Immediate Medical Attention Advised: Severe symptoms detected (e.g. high fever, abnormal bleeding, or acute pelvic pain).",
                    recommendations = listOf(
                        "Contact our 24/7 Emergency WhatsApp immediately (+977-9800000000)",
                        "Visit our Lotus Health Centre or Bir Hospital Emergency room",
                        "Avoid self-medication or topical ointments before examination"
                    ),
                    recommendedTests = listOf(
                        "Comprehensive Urgent STI Battery",
                        "Blood Culture & Complete Blood Count (CBC)",
                        "Pelvic / Testicular Clinical Ultrasound"
                    ),
                    isEmergency = true
                )
            }
            // Second priority: the PEP window outranks active symptoms. {exp_72h, discharge} gets
            // the PEP title and tests rather than the STI ones, even though both branches carry
            // the same urgency level.
            hasExposureWindow -> {
                // This result shares HIGH_PRIORITY_SAME_DAY with the active-STI and rash branches
                // and has isEmergency false. A caller that needs to tell these three outcomes
                // apart must look at title or recommendedTests, because urgency alone does not
                // separate them.
                SymptomResult(
                    urgency = UrgencyLevel.HIGH_PRIORITY_SAME_DAY,
                    title = "Urgent PEP Window Active (Within 72 Hours): Immediate Post-Exposure Prophylaxis can prevent HIV.",
                    recommendations = listOf(
                        "Message our clinic right now via WhatsApp for 24/7 PEP evaluation",
                        "Do not wait: PEP is significantly more effective within the first 24 hours",
                        "Base testing for HIV, Hep B, and Kidney functions will be performed"
                    ),
                    recommendedTests = listOf(
                        "Rapid 4th Gen HIV Test (Baseline)",
                        "Hepatitis B Surface Antigen (HBsAg)",
                        "Emergency PEP Prescription Protocol"
                    ),
                    isEmergency = false
                )
            }
            // Any one of the three flags is enough. Because this branch comes before the rash
            // branch, {sores, red_rash} returns the active-STI result, not the syphilis rash
            // result.
            hasDischarge || hasSores || hasPartnerSTI -> {
                // Title, recommendations and tests are fixed lists. Nothing from the selection is
                // inserted into the text, so every input reaching this branch gets word-for-word
                // the same result.
                SymptomResult(
                    urgency = UrgencyLevel.HIGH_PRIORITY_SAME_DAY,
                    title = "Active STI Symptoms Detected: Symptoms match common bacterial or viral infections (Gonorrhea, Chlamydia, Syphilis, or Herpes).",
                    recommendations = listOf(
                        "Book a same-day confidential in-clinic consultation",
                        "Refrain from sexual activity until test results and treatment are finalized",
                        "Inform partners for simultaneous testing to prevent ping-pong re-infection"
                    ),
                    recommendedTests = listOf(
                        "Urine / Swab PCR for Gonorrhea & Chlamydia",
                        "VDRL / RPR Syphilis Test + TPHA",
                        "Rapid HIV 4th Gen & HSV Serology"
                    ),
                    isEmergency = false
                )
            }
            // Reached only when there is no emergency sign, no 72-hour exposure, no discharge, no
            // sores, no partner STI and no rash. This is the only branch that returns
            // MODERATE_RECOMMENDED_TEST.
            hasGrowths && !hasRash -> {
                // Worked case: {growths, itching, exp_1m} lands here, because itching and exp_1m
                // set none of the flags tested in earlier branches.
                SymptomResult(
                    urgency = UrgencyLevel.MODERATE_RECOMMENDED_TEST,
                    title = "Possible HPV Genital Warts: Visible lesions require dermatological visual inspection and gentle removal.",
                    recommendations = listOf(
                        "Consult our Female or Male Venerology specialists",
                        "Explore painless radiofrequency or cryotherapy removal options",
                        "Discuss Gardasil 9 HPV vaccination for future immunity"
                    ),
                    recommendedTests = listOf(
                        "Genital Lesion Visual Examination & HPV Subtyping",
                        "Comprehensive STD Screening Panel"
                    ),
                    isEmergency = false
                )
            }
            // Reached only if nothing above matched. With or without growths, the rash gives
            // HIGH_PRIORITY_SAME_DAY.
            hasRash -> {
                // Worked case: {red_rash, red_none} arrives here. red_none sets no flag, so
                // choosing it beside a real red flag does not cancel that flag.
                SymptomResult(
                    urgency = UrgencyLevel.HIGH_PRIORITY_SAME_DAY,
                    title = "Systemic Rash: Rash on palms/soles with prior exposure is a hallmark sign of Secondary Syphilis.",
                    recommendations = listOf(
                        "Undergo RPR/TPHA blood testing today",
                        "Syphilis responds excellently to penicillin therapy when treated early"
                    ),
                    recommendedTests = listOf(
                        "RPR / VDRL Syphilis Quantitative Titer",
                        "TPHA Confirmatory Test",
                        "Full STI Panel"
                    ),
                    isEmergency = false
                )
            }
            else -> {
                // Default for any set that sets none of the flags. This includes the empty set,
                // answers made only of none, exp_none, part_no and red_none, and sets of options
                // this method does not read, such as {burning, pain, exp_old}.
                SymptomResult(
                    urgency = UrgencyLevel.ROUTINE_PREVENTIVE,
                    title = "Low Immediate Risk / Preventive Screening Recommended: Regular testing is recommended for peace of mind.",
                    recommendations = listOf(
                        "Book a routine confidential 8-STD checkup",
                        "Discuss PrEP and HPV vaccination with our clinic doctors",
                        "Home sample collection is also available upon request in Kathmandu"
                    ),
                    recommendedTests = listOf(
                        "Full Comprehensive 8-STD Screen Panel",
                        "Hepatitis B & C Screening"
                    ),
                    isEmergency = false
                )
            }
        }
    }

    /**
     * Returns the symptom checklist that evaluateSymptomChecklist reads. Each SymptomItem points
     * to conditions through associatedConditionIds, and every id used there, such as
     * cond_gonorrhea or cond_trichomoniasis_bv, matches an id in getAllEducationalConditions. A
     * misspelled id would not raise an error; that link would simply score nothing. Items set with
     * isRedFlag = true are reported by name in the evaluation's redFlags list.
     */
    fun getAllSymptoms(): List<SymptomItem> {
        // category strings also feed the urgency rules. evaluateSymptomChecklist gives
        // MODERATE_RECOMMENDED_TEST for any selected item whose category is exactly Sores, Bumps &
        // Lesions or Discharge & Urination, so renaming either category here changes results. List
        // order matters too, since it fixes the order of selectedSymptoms and redFlags in every
        // evaluation.
        return listOf(
            SymptomItem(
                id = "sym_painful_blisters",
                name = "Painful blisters, sores or fluid-filled erosions",
                category = "Sores, Bumps & Lesions",
                description = "Tender, stinging blisters that break open to form crusting shallow ulcers on genitals or rectum.",
                associatedConditionIds = listOf("cond_herpes")
            ),
            SymptomItem(
                id = "sym_painless_chancre",
                name = "Single painless, clean-based firm ulcer (chancre)",
                category = "Sores, Bumps & Lesions",
                description = "A distinct, firm, painless ulcer appearing at the site of sexual contact (penis, vulva, mouth, or anus).",
                associatedConditionIds = listOf("cond_syphilis")
            ),
            SymptomItem(
                id = "sym_warts",
                name = "Flesh-colored bumps or cauliflower-like growths",
                category = "Sores, Bumps & Lesions",
                description = "Painless, raised, rough or flat skin tags around the genitals, perineum, or anal opening.",
                associatedConditionIds = listOf("cond_hpv_warts")
            ),
            SymptomItem(
                id = "sym_rash_palms_soles",
                name = "Non-itchy rash on palms of hands & soles of feet",
                category = "Sores, Bumps & Lesions",
                description = "Reddish-brown, rough spots on hands/feet, often appearing weeks after an initial exposure.",
                associatedConditionIds = listOf("cond_syphilis"),
                isRedFlag = true
            ),
            SymptomItem(
                id = "sym_red_rash_glans",
                name = "Red, itchy inflamed rash on glans, foreskin or vulva",
                category = "Sores, Bumps & Lesions",
                description = "Irritation, shiny red dots, white cheesy buildup, or cracking on the foreskin or vulvar tissue.",
                associatedConditionIds = listOf("cond_candidiasis")
            ),
            SymptomItem(
                id = "sym_purulent_discharge",
                name = "Thick, yellow or greenish pus-like discharge",
                category = "Discharge & Urination",
                description = "Copious, cloudy or yellow-green discharge from the tip of the penis or vagina.",
                associatedConditionIds = listOf("cond_gonorrhea")
            ),
            SymptomItem(
                id = "sym_watery_discharge",
                name = "Thin, watery, clear or cloudy discharge",
                category = "Discharge & Urination",
                description = "Scant, clear or milky discharge, often noticed in the morning or staining undergarments.",
                associatedConditionIds = listOf("cond_chlamydia")
            ),
            SymptomItem(
                id = "sym_dysuria",
                name = "Burning sensation or sharp pain during urination",
                category = "Discharge & Urination",
                description = "Stinging, hot or razor-like discomfort along the urethra while passing urine.",
                associatedConditionIds = listOf("cond_gonorrhea", "cond_chlamydia", "cond_trichomoniasis_bv")
            ),
            SymptomItem(
                id = "sym_fishy_discharge",
                name = "Thin grayish-white discharge with foul 'fishy' odor",
                category = "Discharge & Urination",
                description = "Watery vaginal discharge with a noticeable odor that becomes more pronounced after intimacy.",
                associatedConditionIds = listOf("cond_trichomoniasis_bv")
            ),
            SymptomItem(
                id = "sym_frothy_discharge",
                name = "Frothy yellowish-green discharge with severe irritation",
                category = "Discharge & Urination",
                description = "Bubbly discharge accompanied by genital redness, burning, and strong discomfort.",
                associatedConditionIds = listOf("cond_trichomoniasis_bv")
            ),
            SymptomItem(
                id = "sym_itching",
                name = "Persistent genital or anal itching (pruritus)",
                category = "Pain, Itching & Swelling",
                description = "Intense, disruptive itching sensations that worsen at night or after perspiration.",
                associatedConditionIds = listOf("cond_candidiasis", "cond_trichomoniasis_bv", "cond_hpv_warts")
            ),
            SymptomItem(
                id = "sym_pelvic_pain",
                name = "Deep lower abdominal or pelvic pain",
                category = "Pain, Itching & Swelling",
                description = "Dull or sharp ache in the lower abdomen, painful intercourse, or unexplained pelvic cramps.",
                associatedConditionIds = listOf("cond_gonorrhea", "cond_chlamydia"),
                isRedFlag = true
            ),
            SymptomItem(
                id = "sym_testicular_pain",
                name = "Testicular ache, tenderness or scrotal swelling",
                category = "Pain, Itching & Swelling",
                description = "Aching, heaviness, or acute tenderness in one or both testicles (epididymitis).",
                associatedConditionIds = listOf("cond_gonorrhea", "cond_chlamydia"),
                isRedFlag = true
            ),
            SymptomItem(
                id = "sym_swollen_groin_nodes",
                name = "Enlarged, tender lymph nodes in the groin",
                category = "Pain, Itching & Swelling",
                description = "Firm, sensitive lumps (bubos) in the crease between the thigh and lower abdomen.",
                associatedConditionIds = listOf("cond_syphilis", "cond_herpes", "cond_hiv_pep")
            ),
            SymptomItem(
                id = "sym_pep_window",
                name = "Unprotected sexual exposure within the last 72 hours",
                category = "Exposure & Emergency",
                description = "Recent high-risk encounter or condom rupture where HIV exposure is a concern (Emergency PEP window).",
                associatedConditionIds = listOf("cond_hiv_pep"),
                isRedFlag = true
            ),
            SymptomItem(
                id = "sym_fever_chills",
                name = "High fever, chills, body aches or night sweats",
                category = "Exposure & Emergency",
                description = "Systemic constitutional illness developing in conjunction with genital symptoms.",
                associatedConditionIds = listOf("cond_hiv_pep", "cond_syphilis", "cond_gonorrhea"),
                isRedFlag = true
            ),
            SymptomItem(
                id = "sym_erectile_difficulty",
                name = "Difficulty achieving or maintaining firm erections",
                category = "Sexual Wellness & Function",
                description = "Inability to maintain rigidity sufficient for satisfying intercourse, often linked to stress or vascular health.",
                associatedConditionIds = listOf("cond_psychosexual_ed_pe")
            ),
            SymptomItem(
                id = "sym_rapid_ejaculation",
                name = "Ejaculating sooner than desired / premature ejaculation",
                category = "Sexual Wellness & Function",
                description = "Involuntary ejaculation occurring with minimal stimulation, leading to frustration and anxiety.",
                associatedConditionIds = listOf("cond_psychosexual_ed_pe")
            ),
            SymptomItem(
                id = "sym_dhat_anxiety",
                name = "Anxiety, weakness or guilt over involuntary semen loss (Dhat)",
                category = "Sexual Wellness & Function",
                description = "Distress over nocturnal emissions ('nightfall') or semen in urine, believing it drains vital physical strength.",
                associatedConditionIds = listOf("cond_dhat")
            ),
            SymptomItem(
                id = "sym_low_libido",
                name = "Marked decrease in sexual desire or intimacy interest",
                category = "Sexual Wellness & Function",
                description = "Persistent absence of sexual thoughts, fantasies, or desire impacting personal or partner happiness.",
                associatedConditionIds = listOf("cond_psychosexual_ed_pe")
            )
        )
    }

    /**
     * Returns the condition library, used both as reading material and, through
     * evaluateSymptomChecklist, as the set being scored. No matchScore is passed here, so each
     * entry takes the constructor's default, and the evaluator writes a real score onto a copy.
     * Order matters because the ranking sort keeps equal scores in their original order, so a
     * condition placed earlier here wins ties.
     */
    fun getAllEducationalConditions(): List<EducationalCondition> {
        return listOf(
            EducationalCondition(
                id = "cond_gonorrhea",
                name = "Gonorrhea (Neisseria gonorrhoeae)",
                alsoKnownAs = "The Clap \u2022 Bacterial STI",
                category = "Bacterial STI",
                overview = "Gonorrhea is a common bacterial infection that infects mucous membranes of the reproductive tract, including the urethra, cervix, rectum, and throat. Due to increasing worldwide antimicrobial resistance, strict guideline-directed dual antibiotic therapy is essential.",
                commonSymptoms = listOf(
                    "Copious yellowish or greenish penile discharge",
                    "Severe burning sensation while urinating",
                    "Increased vaginal discharge and abnormal bleeding",
                    "Testicular tenderness or pain (epididymitis)"
                ),
                incubationPeriod = "Typically 2 to 7 days after exposure (up to 14 days)",
                diagnosticTests = listOf(
                    "NAAT / PCR Swab or Urine Test (Gold Standard, 99%+ accuracy)",
                    "Gram Stain & Urethral Microscopy (Same-day in clinic)",
                    "Bacterial Culture with Antibiotic Sensitivity Profile"
                ),
                treatment = "Evidence-based dual antimicrobial therapy following current CDC guidelines (injectable cephalosporin plus targeted oral antibiotic). Both partners must be treated simultaneously, and sexual contact should be avoided until completion.",
                complications = "Pelvic Inflammatory Disease (PID), tubal scarring and infertility in women; epididymitis and urethral strictures in men; disseminated gonococcal infection affecting joints."
            ),
            EducationalCondition(
                id = "cond_syphilis",
                name = "Syphilis (Treponema pallidum)",
                alsoKnownAs = "Bhiringi Rog \u2022 The Great Imitator",
                category = "Bacterial STI",
                overview = "Syphilis is a complex bacterial STI known as 'The Great Imitator' because its manifestations mimic dozens of other conditions. It progresses through Primary (painless chancre), Secondary (body rash on palms/soles, swollen nodes), Latent (hidden), and Tertiary stages if untreated.",
                commonSymptoms = listOf(
                    "Primary: Single firm, round, painless sore (chancre) at point of entry",
                    "Secondary: Non-itchy rash on palms and soles of feet, fever, malaise",
                    "Swollen, rubbery lymph nodes in groin and neck",
                    "Mucous patches in mouth or condylomata lata (wart-like plaques)"
                ),
                incubationPeriod = "Primary chancre: 10 to 90 days (average 21 days); Secondary: 4 to 10 weeks later",
                diagnosticTests = listOf(
                    "VDRL / RPR Quantitative Nontreponemal Titer (Assesses disease activity)",
                    "TPHA / FTA-ABS Treponemal Confirmatory Test",
                    "Darkfield Microscopy / Treponema PCR for chancre exudate"
                ),
                treatment = "Benzathine Penicillin G remains the gold-standard curative treatment for all stages, with dosing dictated by stage. Alternative regimens exist for documented penicillin allergies. Post-treatment RPR titers verify cure.",
                complications = "Irreversible cardiovascular syphilis (aortic aneurysm), neurosyphilis (dementia, paralysis, vision loss), and high risk of vertical transmission during pregnancy (congenital syphilis)."
            ),
            EducationalCondition(
                id = "cond_chlamydia",
                name = "Chlamydia (Chlamydia trachomatis)",
                alsoKnownAs = "The Silent Infection \u2022 Non-Gonococcal Urethritis",
                category = "Bacterial STI",
                overview = "Chlamydia is the most prevalent bacterial STI worldwide. Over 70% of infected women and 50% of men show zero outward symptoms, allowing it to spread silently while causing silent internal inflammatory damage.",
                commonSymptoms = listOf(
                    "Clear, cloudy or watery urethral discharge (often mild)",
                    "Mild stinging sensation during urination",
                    "Bleeding between menstrual periods or after intercourse",
                    "Low-grade pelvic or testicular ache"
                ),
                incubationPeriod = "7 to 21 days following exposure",
                diagnosticTests = listOf(
                    "Nucleic Acid Amplification Test (NAAT/PCR) from first-void urine or swab",
                    "Routine multiplex STI screening panel"
                ),
                treatment = "Targeted course of oral antibiotics (e.g. Doxycycline 100mg twice daily for 7 days, or single-dose Azithromycin when appropriate). Partner testing and treatment is essential.",
                complications = "Silent Pelvic Inflammatory Disease (PID), ectopic pregnancy, permanent tubal infertility, chronic pelvic pain, and reactive arthritis (Reiter's syndrome)."
            ),
            EducationalCondition(
                id = "cond_herpes",
                name = "Genital Herpes (HSV-1 & HSV-2)",
                alsoKnownAs = "Herpes Simplex Virus \u2022 Genital Ulcer Disease",
                category = "Viral STI",
                overview = "Herpes is a chronic viral infection caused by Herpes Simplex Virus Type 1 or Type 2. After initial infection, the virus remains dormant in nerve ganglia and can reactivate periodically. Modern antiviral medications dramatically suppress outbreaks and prevent transmission.",
                commonSymptoms = listOf(
                    "Tender, itchy tingling or burning sensations (prodrome) before visible lesions",
                    "Clusters of small fluid-filled vesicles that break into painful ulcers",
                    "Painful urination when urine contacts raw sores",
                    "Flu-like symptoms, fever, and tender groin lymph nodes during primary episode"
                ),
                incubationPeriod = "2 to 12 days for initial primary outbreak (average 4 days)",
                diagnosticTests = listOf(
                    "Viral Swab PCR (Highly sensitive for active lesion viral DNA)",
                    "Type-Specific Serological IgG Blood Test (Distinguishes HSV-1 vs HSV-2)"
                ),
                treatment = "Oral antiviral medications (Valacyclovir, Acyclovir, or Famciclovir) for acute episode suppression and long-term daily suppressive therapy to reduce transmission risk to partners by up to 50%.",
                complications = "Frequent painful recurrences, increased susceptibility to acquiring or transmitting HIV (due to broken skin barrier), and neonatal herpes transmission if active lesions are present during delivery."
            ),
            EducationalCondition(
                id = "cond_hpv_warts",
                name = "Genital Warts (Human Papillomavirus / HPV)",
                alsoKnownAs = "Condyloma Acuminata \u2022 HPV 6 & 11",
                category = "Viral STI",
                overview = "Genital warts are caused by low-risk strains of Human Papillomavirus (primarily types 6 and 11). High-risk oncogenic types (such as HPV 16 and 18) are associated with cervical and anogenital cancers. Gardasil 9 vaccination protects against both wart-causing and cancer-causing strains.",
                commonSymptoms = listOf(
                    "Small, flesh-colored, pink or brown raised bumps",
                    "Cauliflower-like clusters on penis, scrotum, vulva, cervix, or anus",
                    "Mild itching, irritation, or bleeding during friction"
                ),
                incubationPeriod = "Weeks to months (often 1 to 8 months after contact)",
                diagnosticTests = listOf(
                    "Clinical Visual Dermoscopy by experienced venerologist",
                    "High-Risk HPV DNA Genotyping (Molecular PCR)",
                    "Biopsy in atypical or recalcitrant cases"
                ),
                treatment = "In-clinic radiofrequency ablation, electrocautery, or cryotherapy under local anesthesia for rapid, comfortable removal. Topical immune modulators (Imiquimod) and Gardasil 9 9-valent vaccination.",
                complications = "Enlargement and proliferation into bulky lesions causing physical obstruction or bleeding; emotional distress; co-infection with oncogenic HPV types requiring surveillance."
            ),
            EducationalCondition(
                id = "cond_trichomoniasis_bv",
                name = "Trichomoniasis & Bacterial Vaginosis",
                alsoKnownAs = "Trichomonas vaginalis \u2022 Gardnerella Vaginitis",
                category = "Parasitic & Microbial Dysbiosis",
                overview = "Trichomoniasis is caused by a microscopic protozoan parasite, while Bacterial Vaginosis (BV) is an imbalance of normal vaginal flora where beneficial lactobacilli are displaced by anaerobic bacteria. Both cause significant discomfort and increase susceptibility to other STIs.",
                commonSymptoms = listOf(
                    "Frothy, yellowish-green vaginal discharge with foul odor (Trichomonas)",
                    "Thin grayish-white discharge with characteristic 'fishy' odor (BV)",
                    "Vaginal and vulvar redness, itching, burning after urination",
                    "Urethral irritation or mild discharge in male partners"
                ),
                incubationPeriod = "5 to 28 days for Trichomoniasis; variable for Bacterial Vaginosis",
                diagnosticTests = listOf(
                    "Immediate Wet Mount Microscopy for motile trichomonads",
                    "Vaginal pH Testing and Amine Whiff Test",
                    "Trichomonas NAAT PCR / Gram Stain for Clue Cells"
                ),
                treatment = "Prescription oral antiprotozoal/antibacterial therapy (Metronidazole or Tinidazole). For Trichomoniasis, male and female partners must always be treated together.",
                complications = "Increased vulnerability to HIV transmission, pelvic inflammatory disease, and pregnancy complications including preterm delivery and low birth weight."
            ),
            EducationalCondition(
                id = "cond_candidiasis",
                name = "Candida Balanitis & Vulvovaginal Thrush",
                alsoKnownAs = "Yeast Infection \u2022 Candida albicans Overgrowth",
                category = "Fungal Infection",
                overview = "Candida is an opportunistic fungal organism naturally present on the skin and mucous membranes. Overgrowth occurs due to moisture, antibiotics, unmanaged diabetes, or sexual friction, causing intense inflammation of the glans penis (balanitis) or vagina.",
                commonSymptoms = listOf(
                    "Intense itching, burning, and soreness of the glans, foreskin or vulva",
                    "Red, patchy irritation with white curd-like or cheesy buildup",
                    "Tightness of the foreskin (phimosis) or stinging during urination"
                ),
                incubationPeriod = "Can develop within 24 to 72 hours following sexual activity or antibiotics",
                diagnosticTests = listOf(
                    "KOH Preparation & Gram Stain Microscopy",
                    "Fungal Swab Culture & Blood Glucose Screening"
                ),
                treatment = "Topical or single-dose oral antifungal medication (Clotrimazole, Fluconazole). Keeping the area clean and dry, and treating underlying predisposing factors like blood sugar.",
                complications = "Recurrent fissuring, scarring of the foreskin, severe balanoposthitis, and secondary bacterial infections."
            ),
            EducationalCondition(
                id = "cond_hiv_pep",
                name = "HIV Exposure & Acute Retroviral Syndrome",
                alsoKnownAs = "Human Immunodeficiency Virus \u2022 Emergency PEP Window",
                category = "Viral STI & Emergency Care",
                overview = "HIV attacks the immune system's CD4 T-cells. If potential exposure occurred within the last 72 hours, Post-Exposure Prophylaxis (PEP) can prevent the virus from taking hold. Primary acute infection (2-4 weeks post-exposure) often presents as a mononucleosis-like syndrome.",
                commonSymptoms = listOf(
                    "Recent unprotected high-risk encounter within 72 hours (Critical window)",
                    "Acute flu-like symptoms 2-4 weeks later: fever, sore throat, generalized lymphadenopathy",
                    "Maculopapular rash, night sweats, muscle aches, and extreme fatigue"
                ),
                incubationPeriod = "PEP window: Must start within 72 hours; Acute seroconversion: 2 to 4 weeks",
                diagnosticTests = listOf(
                    "4th Generation Antigen/Antibody (p24 + HIV 1/2) Rapid Test",
                    "HIV-1 RNA Viral Load PCR (Detectable as early as 10-14 days post-exposure)",
                    "Baseline Kidney & Liver Function Panels prior to PEP"
                ),
                treatment = "Immediate 28-day antiretroviral PEP regimen (Truvada + Dolutegravir) initiated without delay. If established, modern once-daily Antiretroviral Therapy (ART) achieves undetectable viral load (U=U: Undetectable = Untransmittable).",
                complications = "Progressive immune system compromise, opportunistic infections, and progression to Acquired Immunodeficiency Syndrome (AIDS)."
            ),
            EducationalCondition(
                id = "cond_dhat",
                name = "Dhat Syndrome (Semen Loss Anxiety)",
                alsoKnownAs = "Dhatu Rog \u2022 Culturally Bound Anxiety Syndrome",
                category = "Psychosexual Health",
                overview = "Dhat syndrome is a recognized culturally bound psychosexual condition prevalent in South Asia and Nepal. Sufferers experience severe anxiety, psychosomatic fatigue, and guilt over perceived involuntary loss of semen during urination or nocturnal emissions ('nightfall').",
                commonSymptoms = listOf(
                    "Intense anxiety and guilt related to nocturnal emissions or cloudy urine",
                    "Subjective complaints of weakness, chronic fatigue, and poor concentration",
                    "Fear of physical impotence, loss of vitality, or damaged manhood",
                    "Performance anxiety and psychosomatic erectile difficulty"
                ),
                incubationPeriod = "Develops following misconceptions about semen conservation and sexuality",
                diagnosticTests = listOf(
                    "Urine Routine & Semen Analysis (Reassures absence of urinary pathology)",
                    "Serum Total Testosterone & Hormonal Profiling",
                    "Psychosexual Clinical Evaluation"
                ),
                treatment = "Scientific sex education clarifying that semen production and nocturnal emission is a natural, harmless physiological overflow mechanism. Cognitive Behavioral Therapy (CBT) and anxiety reduction without harmful traditional quack concoctions.",
                complications = "Chronic generalized anxiety, severe sexual performance avoidance, depression, and vulnerability to expensive fraudulent medical providers."
            ),
            EducationalCondition(
                id = "cond_psychosexual_ed_pe",
                name = "Erectile Dysfunction & Performance Anxiety",
                alsoKnownAs = "Impotence \u2022 Premature Ejaculation \u2022 Psychosexual Distress",
                category = "Sexual Medicine & Sexology",
                overview = "Sexual dysfunctions such as erectile difficulties and rapid ejaculation are frequently driven by a combination of vascular health, hormonal balance, sympathetic nervous system arousal, and psychological performance pressure.",
                commonSymptoms = listOf(
                    "Inability to achieve or sustain an erection firm enough for sexual intercourse",
                    "Ejaculating within under one minute of penetration against one's wishes",
                    "Anticipatory anxiety, racing heartbeat, or fear of partner disappointment",
                    "Loss of morning erections or diminished sexual desire"
                ),
                incubationPeriod = "Can develop gradually due to lifestyle/metabolic factors or acutely from performance stress",
                diagnosticTests = listOf(
                    "Total & Free Testosterone, Prolactin, Thyroid Function (TSH)",
                    "Fasting Blood Glucose (HbA1c) & Lipid Profile",
                    "International Index of Erectile Function (IIEF) Clinical Assessment"
                ),
                treatment = "Combined medical and behavioral therapy: PDE5 inhibitors (Sildenafil, Tadalafil), selective serotonin reuptake modulation for premature ejaculation, and psychosexual CBT addressing anxiety cycles.",
                complications = "Relationship distress, severe loss of self-confidence, intimacy avoidance, and missed early diagnosis of cardiovascular disease."
            )
        )
    }

    /**
     * Turns a set of symptom ids into a SymptomCheckEvaluation in four steps. First it keeps the
     * known symptoms in catalog order and collects the names of red-flag items. Then it scores and
     * ranks conditions by how many selected symptoms point at each. Last, it picks urgency, the
     * immediate-action flag and the summary from a few fixed ids. Unknown ids are dropped
     * silently, and if no known id remains, a fixed routine result is returned before any scoring.
     */
    fun evaluateSymptomChecklist(
        selectedSymptomIds: Set<String>
    ): SymptomCheckEvaluation {
        // Both catalogs are rebuilt on each call rather than cached. The method holds nothing
        // between calls, and the cost is only building these lists in memory.
        val allSymptoms = getAllSymptoms()
        val allConditions = getAllEducationalConditions()

        // Filtering the catalog, rather than mapping the input, means the order follows
        // getAllSymptoms, each item appears at most once, and ids missing from the catalog vanish.
        // For example, {sym_itching, anything_else} yields just the itching item.
        val selectedSymptoms = allSymptoms.filter { selectedSymptomIds.contains(it.id) }
        // Built before the empty check but only used after it. The catalog items set with
        // isRedFlag = true are sym_rash_palms_soles, sym_pelvic_pain, sym_testicular_pain,
        // sym_pep_window and sym_fever_chills. Their names appear here in catalog order, not in
        // the order the ids were selected.
        val redFlagNames = selectedSymptoms.filter { it.isRedFlag }.map { it.name }

        // Empty here covers both an empty input set and a set made only of unknown ids. Returning
        // early also keeps the flag checks below, which read the raw id set, from running on such
        // input.
        if (selectedSymptoms.isEmpty()) {
            // Fresh empty lists stand in for conditions and red flags, so callers can read every
            // field without a null check even on this path.
            return SymptomCheckEvaluation(
                selectedSymptoms = emptyList(),
                matchedConditions = emptyList(),
                urgency = UrgencyLevel.ROUTINE_PREVENTIVE,
                redFlags = emptyList(),
                requiresImmediateAction = false,
                summary = "No symptoms selected. Routine confidential checkups are recommended for sexually active individuals."
            )
        }

        // Score each condition by how many selected symptoms point to it, strongest matches first
        val matchedConditions = allConditions
            .map { condition ->
                val score = selectedSymptoms.count { it.associatedConditionIds.contains(condition.id) }
                // Worked case: with sym_dysuria and sym_purulent_discharge selected,
                // cond_gonorrhea scores 2, while cond_chlamydia and cond_trichomoniasis_bv score 1
                // each. After the zero filter and the sort, gonorrhea comes first and the two tied
                // entries keep catalog order, chlamydia before trichomoniasis. copy returns a new
                // instance with the score set and leaves the catalog entry as built.
                condition.copy(matchScore = score)
            }
            .filter { it.matchScore > 0 }
            .sortedByDescending { it.matchScore }

        // These flags test the raw input set, not selectedSymptoms. Every id tested here exists in
        // getAllSymptoms, so the outcome matches testing the filtered list for as long as those
        // ids stay in the catalog.
        val hasPepWindow = selectedSymptomIds.contains("sym_pep_window")
        // Any one of fever, pelvic pain or testicular pain is enough. All three items are also red
        // flags, so each appears in redFlags whenever it sets this flag.
        val hasAcuteInflammation = selectedSymptomIds.contains("sym_fever_chills") ||
            selectedSymptomIds.contains("sym_pelvic_pain") ||
            selectedSymptomIds.contains("sym_testicular_pain")
        // Kept as its own flag because it gets its own summary text below, although it shares
        // HIGH_PRIORITY_SAME_DAY urgency with active lesions.
        val hasSyphilisRash = selectedSymptomIds.contains("sym_rash_palms_soles")
        // Only these three ids count as active lesions. The other discharge items,
        // sym_watery_discharge, sym_fishy_discharge and sym_frothy_discharge, fall to the category
        // rule below and give MODERATE_RECOMMENDED_TEST unless something higher is also selected.
        val hasActiveLesions = selectedSymptomIds.contains("sym_purulent_discharge") ||
            selectedSymptomIds.contains("sym_painless_chancre") ||
            selectedSymptomIds.contains("sym_painful_blisters")

        // First match wins. {sym_pep_window, sym_itching} gives EMERGENCY. {sym_warts} gives
        // MODERATE_RECOMMENDED_TEST through the category rule. {sym_itching} alone gives
        // ROUTINE_PREVENTIVE, because Pain, Itching & Swelling is not one of the two categories
        // tested.
        val urgency = when {
            hasPepWindow -> UrgencyLevel.EMERGENCY
            // Swapping this branch with the next would not change urgency, since both return
            // HIGH_PRIORITY_SAME_DAY. The summary below is where the relative order of these cases
            // changes the output.
            hasAcuteInflammation -> UrgencyLevel.HIGH_PRIORITY_SAME_DAY
            hasSyphilisRash || hasActiveLesions -> UrgencyLevel.HIGH_PRIORITY_SAME_DAY
            // Reached only when no high-priority id is present, and one item from either named
            // category is enough. Sexual-wellness items, and pain, itching and swelling items
            // without those categories, never reach this level. For example,
            // {sym_swollen_groin_nodes, sym_low_libido} gives ROUTINE_PREVENTIVE.
            selectedSymptoms.any {
                it.category == "Sores, Bumps & Lesions" || it.category == "Discharge & Urination"
            } -> UrgencyLevel.MODERATE_RECOMMENDED_TEST
            else -> UrgencyLevel.ROUTINE_PREVENTIVE
        }

        // Stricter than urgency. The PEP id alone is enough; otherwise an acute-inflammation id
        // and an active-lesion id must both be present. {sym_fever_chills} gives
        // HIGH_PRIORITY_SAME_DAY but false here. {sym_fever_chills, sym_painless_chancre} gives
        // true. {sym_rash_palms_soles} stays false even though it is a red flag.
        val requiresImmediateAction = hasPepWindow || (hasAcuteInflammation && hasActiveLesions)

        // Follows the same priority as urgency, except that rash and active lesions each get their
        // own text, with rash tested first. {sym_testicular_pain, sym_rash_palms_soles} returns
        // the acute-inflammation text, because that branch is tested earlier.
        val summary = when {
            hasPepWindow -> "CRITICAL PEP WINDOW ACTIVE (Within 72 Hours): Emergency Post-Exposure Prophylaxis can prevent HIV acquisition. Immediate contact is essential."
            hasAcuteInflammation -> "HIGH PRIORITY: Acute localized or systemic inflammatory symptoms detected (fever, pelvic, or testicular pain). Same-day in-clinic evaluation recommended."
            hasSyphilisRash -> "HIGH PRIORITY: Rash on palms/soles is strongly characteristic of Secondary Syphilis. RPR and TPHA serological testing should be conducted today."
            // Reached with an active lesion and no PEP, inflammation or rash id. The else text
            // after it is shared by the MODERATE_RECOMMENDED_TEST and ROUTINE_PREVENTIVE cases, so
            // {sym_warts} and {sym_itching} get the same summary even though their urgency
            // differs.
            hasActiveLesions -> "SAME-DAY EVALUATION RECOMMENDED: Active genital lesions or discharge suggest bacterial or viral STI etiology. Avoid self-treatment."
            else -> "CLINICAL EVALUATION ADVISED: Symptoms match benign, fungal, or psychosexual concerns. A confidential consultation provides accurate diagnosis."
        }

        // selectedSymptoms holds full items in catalog order, and matchedConditions holds scored
        // copies, highest score first. redFlags holds display names, not ids, so a caller that
        // needs ids should read them from selectedSymptoms instead.
        return SymptomCheckEvaluation(
            selectedSymptoms = selectedSymptoms,
            matchedConditions = matchedConditions,
            urgency = urgency,
            redFlags = redFlagNames,
            requiresImmediateAction = requiresImmediateAction,
            summary = summary
        )
    }
}
