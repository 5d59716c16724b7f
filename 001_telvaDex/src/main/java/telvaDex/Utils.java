/*
 * Formats row text: change dates followed by their operation type, and file sizes in Kb.
 */
package telvaDex;

import SessionBeans.web.beans.FileInfo;

import entities.FileChangeLog;
import entities.FolderChangeLog;
import entities.OperationType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static String getChangeString(FileChangeLog changeLog) {
        return getStringFromDate(changeLog.getDate(), changeLog.getOperationType());
    }

    public static String getChangeString(FolderChangeLog changeLog) {
        return getStringFromDate(changeLog.getDate(), changeLog.getOperationType());
    }

    private static String getStringFromDate(Date date, OperationType operationType) {
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        DateFormat dateOnly = new SimpleDateFormat("dd.MM.yyyy");
        DateFormat timeOnly = new SimpleDateFormat("H:mm");
        
        String dateString;

        // A change on the same calendar day as now, in the default time zone, gets the short form,
        // such as "Today 9:05" followed by the operation type; any other day shows full day,
        // month, year and time.
        if (dateOnly.format(new Date()).equals(dateOnly.format(date))) {
            dateString = "Today " + timeOnly.format(date);
        } else {
            dateString = dateFormat.format(date);
        }

        return dateString + " " + operationType.getType();
    }

    public static String getSizeString(FileInfo fileInfo) {
        // Integer division by 1000: 2500 bytes gives 2 Kb, and anything under 1000, including 0,
        // is raised to 1 Kb.
        Long vel = fileInfo.getSize() / 1000L;

        if (vel < 1L) {
            vel = 1L;
        }

        return vel + " Kb";
    }

    public static String getRightsText(int rightsLevel) {
        return "";
    }
}
