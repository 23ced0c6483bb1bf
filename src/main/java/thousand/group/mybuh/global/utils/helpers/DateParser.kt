package thousand.group.mybuh.global.utils.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateParser {

    /**
     * The day a video or comment was made, e.g. "05.03.2021"; empty when there is no date.
     */
    fun getTime(date: Date?): String =
        if (date == null) "" else SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
}
