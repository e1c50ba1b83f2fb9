/*
 * Reads the device's primary locale and checks, case-insensitively, whether its BCP 47 language
 * tag marks Simplified or Traditional Chinese.
 */
package hik.common.yyrj.businesscommon.utils

import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LocaleUtils {
    companion object {
        /**
         * 获取当前locale
         */
        fun getCurrentLocale(): Locale {
            val locale: Locale
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                locale = Locale.getDefault()
            } else {
                val locales = LocaleList.getDefault()
                // From Android N on, index 0 is the user's first preferred locale.
                locale = locales[0]
            }
            return locale
        }

        fun isSimplifiedChinese(locale: Locale): Boolean {
            val languageTag = locale.toLanguageTag()
            // "zh-CN" matches exactly, and "zh-Hans-CN" matches through the script check; "zh-SG"
            // matches neither.
            return languageTag.equals("zh-cn", true) || (languageTag.contains("zh", true) && languageTag.contains("hans", true))
        }

        fun isTraditionalChinese(locale: Locale): Boolean {
            val languageTag = locale.toLanguageTag()
            // "zh-TW", "zh-HK" and "zh-MO" match exactly, and tags such as "zh-Hant-CN" match
            // through the script check.
            return languageTag.equals("zh-tw", true) ||
                    languageTag.equals("zh-hk", true) ||
                    languageTag.equals("zh-mo", true) ||
                    (languageTag.contains("zh", true) && languageTag.contains("hant", true))
        }
    }


}
