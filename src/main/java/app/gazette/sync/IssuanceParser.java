/*
 * Works out an issuance's category from its text. parse takes the first one or two
 * whitespace-separated words as the title. classify then matches that title against a fixed list
 * of category phrases and stores the outcome in the category field, which parse returns.
 */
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

    /**
     * Categories are tried in list order and the first match wins. The holiday phrases all
     * collapse to "HOLIDAY", "PROCLAMATION NO" becomes "PROCLAMATION", and a title matching
     * nothing yields "OTHER ISSUANCES". Example: "Executive Order" matches the second entry and
     * gives "EXECUTIVE ORDER".
     */
    private void classify(String title){
        String[] categories = new String[]{"REPUBLIC ACT","EXECUTIVE ORDER",
                "PROCLAMATION NO","ADMINISTRATIVE ORDER",
                "MEMORANDUM CIRCULAR","MEMORANDUM ORDER",
                "NATIONWIDE HOLIDAY","REGULAR HOLIDAYS", "WALANG PASOK",
                "NON-WORKING HOLIDAYS","SPECIAL NON-WORKING",
                "HOLIDAY NO"};

        for(int i = 0; i< categories.length; i++) {
            Pattern pattern = Pattern.compile("\\b(\\w*" + categories[i] + "\\w*)\\b", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(title);
            if(matcher.find()) {
                if(Objects.equals(categories[i], "PROCLAMATION NO")) {
                    this.category = "PROCLAMATION";
                } else if (Objects.equals(categories[i], "NATIONWIDE HOLIDAY") || Objects.equals(categories[i],"REGULAR HOLIDAYS")
                        || Objects.equals(categories[i],"WALANG PASOK") || Objects.equals(categories[i], "NON-WORKING HOLIDAYS")
                        || Objects.equals(categories[i], "SPECIAL NON-WORKING") || Objects.equals(categories[i], "HOLIDAY NO")) {
                    this.category = "HOLIDAY";
                } else {
                    this.category = categories[i];
                }
                break;
            } else if (i == (categories.length -1) && !matcher.find()){
                this.category = "OTHER ISSUANCES";
            }
        }
    }
    //parse title and classify issuance
    public String parse(){
        // The group takes up to two tokens, so "Republic Act No. 11000" gives the title "Republic
        // Act". Empty text gives an empty title, which becomes "OTHER ISSUANCES".
        String regex = "^\\s*((?:\\S+\\s+)?\\S*).*";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        // The pattern is anchored at the start without multiline mode, so find succeeds at most
        // once, and the inner loop only copies group 1.
        for(Matcher matcher = pattern.matcher(text); matcher.find(); ) {
            for(int i = 1; i <= matcher.groupCount(); i++) {
                this.title = matcher.group(i);
            }
        }
        System.out.println(this.title);
        classify(this.title);
        return this.category;
    }
}
