/*
 * Pairs residence-status labels with stable codes. getStatusMap builds an ordered code-to-label
 * map from the given Context's string resources, and findCodeByLabel searches that map in reverse,
 * from label to code. The constructor runs that search once, so each instance stores the code for
 * a displayed label alongside its English and Japanese labels, category and description. Because
 * the labels come from resources, a label matches only if it equals the text the same Context
 * resolves.
 */
package com.velreria.xtransfer.feature.remittance.kyc.entity;

import android.content.Context;
import android.text.TextUtils;

import com.velreria.xtransfer.feature.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class JapanVisaStatus {
    private String labelEn;
    private String labelJa;
    private String category;
    private String description;
    private String code;

    /**
     * The label argument is not stored; it only drives the code lookup, so code is "" when the
     * label matches no resource string from this Context. Each construction rebuilds the full map.
     */
    public JapanVisaStatus(Context context, String labelEn, String labelJa, String category, String label, String description) {
        this.labelEn = labelEn;
        this.labelJa = labelJa;
        this.category = category;
        this.description = description;
        code = findCodeByLabel(context, label);
    }

    public String getLabelJa() {
        return labelJa;
    }

    public String getLabelEn() {
        return labelEn;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    /**
     * Scans the map linearly in insertion order, comparing with TextUtils.equals, which does not
     * throw on null. If two resources share the same text, the first matching key wins. With no
     * match the result is the empty string rather than null, so callers must test for emptiness.
     * Passing the text of R.string.xtransfer_jp_student returns "student".
     */
    public static String findCodeByLabel(Context context, String label) {
        Map<String, String> map = getStatusMap(context);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (TextUtils.equals(label, entry.getValue())) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Returns a new map on every call, holding 33 entries keyed by code with the Context's
     * resource string as value. LinkedHashMap keeps put order, so iteration follows the order
     * below and so does findCodeByLabel's tie-breaking. The keys are all distinct, so no put
     * overwrites another.
     */
    public static LinkedHashMap<String, String> getStatusMap(Context context) {
        LinkedHashMap<String, String> statusMap = new LinkedHashMap<>();

        statusMap.put("student", context.getString(R.string.xtransfer_jp_student));

        statusMap.put("engineer/specialist_in_humanities/international_services", context.getString(R.string.xtransfer_jp_engineer_specialist_in_humanities_international_services));

        statusMap.put("dependent", context.getString(R.string.xtransfer_jp_dependent));

        statusMap.put("permanent_resident", context.getString(R.string.xtransfer_jp_permanent_resident));

        statusMap.put("spouse_or_child_of_Japanese_national", context.getString(R.string.xtransfer_jp_spouse_or_child_of_Japanese_national));

        statusMap.put("spouse_or_child_of_permanent_residen", context.getString(R.string.xtransfer_jp_spouse_or_child_of_permanent_residen));

        statusMap.put("long_term_residen", context.getString(R.string.xtransfer_jp_long_term_residen));

        statusMap.put("technical_intern_training_1", context.getString(R.string.xtransfer_jp_technical_intern_training_1));

        statusMap.put("technical_intern_training_2", context.getString(R.string.xtransfer_jp_technical_intern_training_2));

        statusMap.put("technical_intern_training_3", context.getString(R.string.xtransfer_jp_technical_intern_training_3));

        statusMap.put("business/manager", context.getString(R.string.xtransfer_jp_business_manager));

        statusMap.put("legal/accounting_services", context.getString(R.string.xtransfer_jp_legal_accounting_services));

        statusMap.put("highly_skilled_professional_1", context.getString(R.string.xtransfer_jp_highly_skilled_professional_1));

        statusMap.put("highly_skilled_professional_2", context.getString(R.string.xtransfer_jp_highly_skilled_professional_2));

        statusMap.put("intra_company_transferee", context.getString(R.string.xtransfer_jp_intra_company_transferee));

        statusMap.put("medical_services", context.getString(R.string.xtransfer_jp_medical_services));

        statusMap.put("researcher", context.getString(R.string.xtransfer_jp_researcher));

        statusMap.put("instructor", context.getString(R.string.xtransfer_jp_instructor));

        statusMap.put("nursing", context.getString(R.string.xtransfer_jp_nursing));

        statusMap.put("skilled_labor", context.getString(R.string.xtransfer_jp_skilled_labor));

        statusMap.put("designated_activities", context.getString(R.string.xtransfer_jp_designated_activities));

        statusMap.put("trainee", context.getString(R.string.xtransfer_jp_trainee));

        statusMap.put("specific_skills_1", context.getString(R.string.xtransfer_jp_specific_skills_1));

        statusMap.put("specific_skills_2", context.getString(R.string.xtransfer_jp_specific_skills_2));

        statusMap.put("cultura_activities", context.getString(R.string.xtransfer_jp_cultura_activities));

        statusMap.put("diplomat", context.getString(R.string.xtransfer_jp_diplomat));

        statusMap.put("official", context.getString(R.string.xtransfer_jp_official));

        statusMap.put("professor", context.getString(R.string.xtransfer_jp_professor));

        statusMap.put("artist", context.getString(R.string.xtransfer_jp_artist));

        statusMap.put("religious_activities", context.getString(R.string.xtransfer_jp_religious_activities));

        statusMap.put("journalist", context.getString(R.string.xtransfer_jp_journalist));

        statusMap.put("entertainer", context.getString(R.string.xtransfer_jp_entertainer));

        // As the last put, "other" is the final entry in iteration order.
        statusMap.put("other", context.getString(R.string.xtransfer_jp_other));

        return statusMap;
    }
}
