/*
 * Builds user-based product recommendations and writes them as an HTML gallery. main fetches
 * ratings from RatingService and writes them to data.csv as consumer,product,grade lines. It then
 * loads that file into a Mahout FileDataModel, scores users by Pearson correlation, keeps
 * neighbours whose similarity is at least 0.1, and asks for up to ten items for one user. The item
 * IDs are cut out of each recommendation's text and passed to generateHTML, which writes
 * recommendations.html. The two stages share only data.csv in the working directory, so the model
 * stage runs even if fetching fails and reads whatever file is there.
 */
package com;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.mahout.cf.taste.impl.model.file.FileDataModel;
import org.apache.mahout.cf.taste.impl.neighborhood.ThresholdUserNeighborhood;
import org.apache.mahout.cf.taste.impl.recommender.GenericUserBasedRecommender;
import org.apache.mahout.cf.taste.impl.similarity.PearsonCorrelationSimilarity;
import org.apache.mahout.cf.taste.model.DataModel;
import org.apache.mahout.cf.taste.neighborhood.UserNeighborhood;
import org.apache.mahout.cf.taste.recommender.RecommendedItem;
import org.apache.mahout.cf.taste.recommender.UserBasedRecommender;
import org.apache.mahout.cf.taste.similarity.UserSimilarity;

public class Main {

    /**
     * args[0], when present and numeric, is the user to recommend for. Each stage catches its own
     * exceptions and prints a message and stack trace rather than ending the program.
     */
    public static void main(String[] args) throws Exception {
        // get ratings from database
        try {
            List<Rating> listOfRatings = RatingService.getRatings();
            StringBuilder stringOfRatings = new StringBuilder();
            // Counts the records already written, so the last record can be recognised.
            int iterator = 0;
            for (Rating item : listOfRatings) {
                // The order consumer, product, grade matches the user,item,preference line layout
                // that FileDataModel reads, so Mahout treats consumers as users. A null Integer
                // would be appended as the text null.
                stringOfRatings.append(item.getConsumerID());
                stringOfRatings.append(",");
                stringOfRatings.append(item.getProductID());
                stringOfRatings.append(",");
                stringOfRatings.append(item.getGrade());

                //checks if it is the end of incoming data (while iterator< end -1)
                //adds a new line to the end of the statement.
                if (iterator < listOfRatings.size() - 1) {
                    // With three ratings, newlines follow only the first two, so the file does not
                    // end with an empty line.
                    stringOfRatings.append('\n');
                }
                iterator++;
            }
            //save ratings to data.csv
            try {
                // Creating the writer on data.csv truncates any earlier contents before the new
                // text is written.
                PrintWriter ratingsFile = new PrintWriter(new File("data.csv"));
                ratingsFile.write(stringOfRatings.toString());
                ratingsFile.close();
            } catch (Exception e) {
                System.out.println("Problem z zapisem danych z bazy do pliku");
                e.printStackTrace();
            }
        } catch (Exception e) {
            System.out.println("Nie udalo sie pobrac danych z bazy");
            e.printStackTrace();
        }

        // ratings data model
        try {

            //data model
            DataModel model = new FileDataModel(new File("data.csv"));
            //similarity
            UserSimilarity similarity = new PearsonCorrelationSimilarity(model);
            //neighborhood
            UserNeighborhood neighborhood = new ThresholdUserNeighborhood(0.1, similarity, model);
            //recommender
            UserBasedRecommender recommender = new GenericUserBasedRecommender(model, neighborhood, similarity);
            List<RecommendedItem> recommendations;
            //recommend
            try {
                // Asks for at most 10 items. The parsed int is widened to the long user ID that
                // recommend takes.
                recommendations = recommender.recommend(Integer.parseInt(args[0]), 10);
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                // With no argument or a non-numeric one, recommendations fall back to user 3.
                recommendations = recommender.recommend(3L, 10);
            }
            ArrayList<String> recommendationStrings = new ArrayList<>();
            for (RecommendedItem recommendation : recommendations) {
                recommendationStrings.add(recommendation.toString());
            }
            //list carry the ID's of products to be displayed
            List<String> list = new ArrayList<>();
            // Takes the text between the first colon and the next comma. For a string such as
            // item:42, value:4.5, parts[1] is "42, value" and parts2[0] is "42".
            for (String tmp : recommendationStrings) {
                String[] parts = tmp.split(":");
                String[] parts2 = parts[1].split(",");
                list.add(parts2[0]);
            }
            // The list keeps the recommender's order, so the gallery shows items in that order.
            generateHTML(list);
        } catch (Exception e) {
            System.out.println("Nie udało się utworzyć rekomendacji");
            e.printStackTrace();
        }

    }

    /**
     * Writes recommendations.html with a fixed style block and a heading, then one linked image
     * per product ID in list order. An empty list gives a page with only the heading.
     */
    public static void generateHTML (List<String> list) {
        StringBuilder htmlDocument = new StringBuilder();
        // Reused for every ID to build that ID's image directory path, so it must be cleared after
        // each one.
        StringBuilder charString = new StringBuilder();
        String shopUrl = System.getProperty("shop.url", "http://localhost");
        htmlDocument.append("<!DOCTYPE html>");
        htmlDocument.append('\n');
        htmlDocument.append("<html>");
        htmlDocument.append('\n');
        htmlDocument.append("<head>");
        htmlDocument.append('\n');
        htmlDocument.append("<style>");
        htmlDocument.append('\n');
        htmlDocument.append("div.gallery {");
        htmlDocument.append('\n');
        htmlDocument.append("border: 1px solid white;");
        htmlDocument.append('\n');
        htmlDocument.append("float: left;");
        htmlDocument.append('\n');
        htmlDocument.append("width: 33%;");
        htmlDocument.append('\n');
        htmlDocument.append("}");
        htmlDocument.append('\n');
        htmlDocument.append("div.gallery:hover {");
        htmlDocument.append('\n');
        htmlDocument.append("border: 1px solid #777;");
        htmlDocument.append('\n');
        htmlDocument.append("}");
        htmlDocument.append('\n');
        htmlDocument.append("div.gallery img {");
        htmlDocument.append('\n');
        htmlDocument.append("width: 100%;");
        htmlDocument.append('\n');
        htmlDocument.append("height: auto;");
        htmlDocument.append('\n');
        htmlDocument.append("}");
        htmlDocument.append('\n');
        htmlDocument.append("h1 {");
        htmlDocument.append('\n');
        htmlDocument.append("color: #b48608;");
        htmlDocument.append('\n');
        htmlDocument.append("font-family: 'Droid serif', serif;");
        htmlDocument.append('\n');
        htmlDocument.append("font-size: 1.8vw;");
        htmlDocument.append('\n');
        htmlDocument.append("font-weight: 80%;");
        htmlDocument.append('\n');
        htmlDocument.append("font-style: italic;");
        htmlDocument.append('\n');
        htmlDocument.append("line-height: 44px;");
        htmlDocument.append('\n');
        htmlDocument.append("margin: 1vw 0 12px;");
        htmlDocument.append('\n');
        htmlDocument.append("text-align: center;");
        htmlDocument.append('\n');
        htmlDocument.append("}");
        htmlDocument.append('\n');
        htmlDocument.append("</style>");
        htmlDocument.append('\n');
        htmlDocument.append("</head>");
        htmlDocument.append('\n');
        htmlDocument.append("<body>");
        htmlDocument.append('\n');
        htmlDocument.append("<h1>Produkty wybrane specjalnie dla Ciebie!</h1>");
        htmlDocument.append('\n');
        for (String id : list) {
            //div
            htmlDocument.append("<div class=\"gallery\">");
            htmlDocument.append('\n');

            //href
            htmlDocument.append("<a href=\"" + shopUrl + "/index.php?id_product=" + id + "&controller=product\">");
            htmlDocument.append('\n');
            // image directory path: each digit of the id is one directory level
            char[] chars = id.toCharArray();
            // For ID "123" this builds "1/2/3/", giving the image address
            // shopUrl/img/p/1/2/3/123-thickbox_default.jpg.
            for (char number : chars) {
                charString.append(number);
                charString.append("/");
            }
            // <img>
            htmlDocument.append("<img src=\"" + shopUrl + "/img/p/" + charString.toString() + id + "-thickbox_default.jpg\">");
            htmlDocument.append('\n');
            // </a>
            htmlDocument.append("</a>");
            htmlDocument.append('\n');
            //</div>
            htmlDocument.append("</div>");
            htmlDocument.append('\n');
            // Without this reset, the next ID's path would begin with the previous ID's digits.
            charString.setLength(0);
        }
        htmlDocument.append("</body>");
        htmlDocument.append('\n');
        htmlDocument.append("</html>");
        htmlDocument.append('\n');

        //save to file

        try {
            // Written to the working directory, replacing any earlier file.
            PrintWriter htmlFile = new PrintWriter(new File("recommendations.html"));
            htmlFile.write(htmlDocument.toString());
            htmlFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Nie udalo sie wygenerowac HTML");
        }
    }
}
