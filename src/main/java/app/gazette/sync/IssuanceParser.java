package app.gazette.sync;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IssuanceParser
{
    private final String text;
    private String title;
    private String category;
    public IssuanceParser(String text) {
        this.text = text;
    }

    private void classify(String title){
        String[] holidayCategory = new String[]{"REPUBLIC ACT","EXECUTIVE ORDER",
                "PROCLAMATION NO","ADMINISTRATIVE ORDER",
                "MEMORANDUM CIRCULAR","MEMORANDUM ORDER",
                "NATIONWIDE HOLIDAY","REGULAR HOLIDAYS", "WALANG PASOK",
                "NON-WORKING HOLIDAYS","SPECIAL NON-WORKING",
                "HOLIDAY NO"};

        for(int i = 0; i< holidayCategory.length; i++) {
            Pattern isHoliday = Pattern.compile("\\b(\\w*" + holidayCategory[i] + "\\w*)\\b", Pattern.CASE_INSENSITIVE);
            Matcher isHolidayMatched = isHoliday.matcher(title);
            if(isHolidayMatched.find()) {
                if(Objects.equals(holidayCategory[i], "PROCLAMATION NO")) {
                    this.category = "PROCLAMATION";
                } else if (Objects.equals(holidayCategory[i], "NATIONWIDE HOLIDAY") || Objects.equals(holidayCategory[i],"REGULAR HOLIDAYS")
                        || Objects.equals(holidayCategory[i],"WALANG PASOK") || Objects.equals(holidayCategory[i], "NON-WORKING HOLIDAYS")
                        || Objects.equals(holidayCategory[i], "SPECIAL NON-WORKING") || Objects.equals(holidayCategory[i], "HOLIDAY NO")) {
                    this.category = "HOLIDAY";
                } else {
                    this.category = holidayCategory[i];
                }
                break;
            } else if (i == (holidayCategory.length -1) && !isHolidayMatched.find()){
                this.category = "OTHER ISSUANCES";
            }
        }
    }
    //parse title and classify issuance
    public String parse(){
        String regex = "^\\s*((?:\\S+\\s+)?\\S*).*";
        Pattern regexMatcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        for(Matcher matcher = regexMatcher.matcher(text); matcher.find(); ) {
            for(int i = 1; i <= matcher.groupCount(); i++) {
                this.title = matcher.group(i);
            }
        }
        System.out.println(this.title);
        classify(this.title);
        return this.category;
    }
}
