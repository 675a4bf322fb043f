/*
 * Picks an ad request rule string for one playback slot from a strategy XML document and returns
 * it in an AdRequestConfig. resolveStrategy parses the XML, copies the no-ad timestamp and
 * cached-ad ratio into the config, and picks the rule block for the slot position and cache flag.
 * applyRule then walks its If/Then/Else tree. applyRule, applyBranch and evaluateIf share the
 * ifElement, thenElement and elseElement fields as a cursor, which must be set before each
 * evaluateIf call. The chosen rule ends up in the strategy field, which becomes config.tag.
 */
package com.zalnera.android.ad.vast;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.model.AdRequestConfig;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class StrategyResolver {

    private long programLength;
    private long sinceLastAdTime;
    private String position;
    private String strategy;
    /**
     * Sentinel strategy written by useDefault when no rule or branch yields an Ad value.
     */
    static public String noStrategy = "NO_STRATEGY"; //No strategy matches.
    private Document document;
    /**
     * The If, Then and Else children currently being evaluated; they are overwritten each time a
     * nested If is entered.
     */
    private Element ifElement;
    private Element thenElement;
    private Element elseElement;
    public static String defaultRule = "maxc=1&maxl=60";
    /**
     * Rule used when the slot position matches no known slot, and for non-preroll slots when no
     * document is available.
     */
    private String alternateRule = "maxl=60&maxc=1";
    /**
     * Selects the OnCache block instead of OnStart for the preroll slot.
     */
    private boolean cached = false;

    private String xml = null;


    private AdRequestConfig config;

    public StrategyResolver(long programLength, long sinceLastAdTime, String position, String xml, boolean cached) {
        this.programLength = programLength;
        this.sinceLastAdTime = sinceLastAdTime;
        this.position = position;
        config = new AdRequestConfig();
        this.xml = xml;
        this.cached = cached;
    }

    /**
     * Negative inputs become 180 * 1000 = 180000 before any rule compares them, so conditions
     * never see a negative length or gap.
     */
    public AdRequestConfig resolveStrategy() {
        if (programLength < 0) {
            programLength = 180 * 1000;
        }
        if (sinceLastAdTime < 0) {
            sinceLastAdTime = 180 * 1000;
        }
        try {
            document = parseDocument(xml);
            if (document == null) {
                if (position.equals(AdSlot.preRoll)) {
                    // Compares against 5 * 60 = 300, so with the default of 180000 set above, a
                    // preroll slot gets maxl=48&maxc=2.
                    strategy = programLength >= 5 * 60 ? "maxl=48&maxc=2" : alternateRule;
                } else {
                    strategy = alternateRule;
                }
            } else {
                Element adsElement = document.getRootElement();
                Element noAdConditionsElement = adsElement.element("NoAdConditions");
                if (noAdConditionsElement != null) {
                    // When NoAdConditions is present, it must contain RegistTimeLength with a
                    // LessThanOrEqualTo child, whose trimmed text becomes config.timestamp.
                    String time = noAdConditionsElement.element("RegistTimeLength").element("LessThanOrEqualTo").getTextTrim();
                    config.timestamp = ParseUtil.parseLong(time);
                }
                // Any failure while reading the extension is swallowed, so this step never aborts
                // resolution. config.ratio is written only when Extends exists, and is 0 when the
                // possibility element is absent.
                try {
                	float ratio = 0;
                    Element extensions = adsElement.element("Extends");
                    if (extensions != null) {
                    	//get video ads posibility(for cached).
                    	Element cachedVideoAdsPosibility = extensions.element("CachedVideoAdsPosibility");
                    	if (cachedVideoAdsPosibility != null) {
                    		ratio = ParseUtil.parseFloat(extensions.element("CachedVideoAdsPosibility").getStringValue(), 0);
						}
                    	config.ratio = ratio;
                    	LogUtils.debug("~~CachedVideoAdsPosibility~~~" + ratio);
                    }
				} catch (Exception e) {
				}


                // The slot position, together with the cached flag for preroll, selects which
                // LinearRules child holds the rule tree.
                Element matchedElement;
                if (programLength < 0) {
                    matchedElement = adsElement.element("Timeouts");
                } else if (position.equals(AdSlot.preRoll) && !cached) {
                    matchedElement = adsElement.element("LinearRules").element("OnStart");
                } else if (position.equals(AdSlot.preRoll) && cached) {
                    matchedElement = adsElement.element("LinearRules").element("OnCache");
                } else if (position.equals(AdSlot.postRoll)) {
                    matchedElement = adsElement.element("LinearRules").element("OnMidRollPoint");
                } else if (position.equals(AdSlot.startup)) {
                    matchedElement = adsElement.element("LinearRules").element("OnStop");
                } else {
                    // Unknown positions return at once with alternateRule and skip applyRule.
                    strategy = alternateRule;
                    config.tag = strategy;
                    return config;
                }
                applyRule(matchedElement);
            }
        } catch (DocumentException e) {
            // Only parse errors are caught here; they set NO_STRATEGY, which still goes into
            // config.tag below.
            e.printStackTrace();
            useDefault();
        }
        config.tag = strategy;
        return config;
    }

    /**
     * Builds a SAX reader with external entity and external DTD loading turned off where the
     * parser supports it. Its entity resolver answers every entity request with empty input before
     * the string is parsed.
     */
    private static Document parseDocument(String text) throws DocumentException {
        SAXReader reader = new SAXReader();
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
        for (String feature : features) {
            try {
                // Each unsupported feature raises SAXException and is skipped on its own, so the
                // remaining features are still applied.
                reader.setFeature(feature, false);
            } catch (SAXException e) {
                // feature not supported by the underlying parser
            }
        }
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return reader.read(new StringReader(text));
    }

    /**
     * A null or childless rule block yields NO_STRATEGY. An Ad child wins over an If child, and
     * its full string value becomes the strategy.
     */
    public void applyRule(Element ruleElement) {
        if (ruleElement == null) {
            useDefault();
        } else if (!ruleElement.elementIterator().hasNext()) {
            useDefault();
        } else {
            Element child = ruleElement.element("Ad");
            if (child != null) {
                strategy = child.getStringValue();
            } else {
                child = ruleElement.element("If");
                if (child != null) {
                    // The three cursor fields must be set before evaluateIf, which reads them.
                    // Then and Else may be null, in which case applyBranch resolves them to
                    // NO_STRATEGY.
                    ifElement = ruleElement.element("If");
                    elseElement = ruleElement.element("Else");
                    thenElement = ruleElement.element("Then");
                    evaluateIf();
                } else {
                    useDefault();
                }
            }
        }
    }

    /**
     * Returns whether test relates to standard by the named operator, matched case-insensitively;
     * for example ("LessThan", 600, 300) gives true because 300 < 600. Any other operator name
     * returns true.
     */
    public boolean compare(String op, long standard, long test) {
        op = op.toLowerCase();
        if (op.equals("greaterthanorequalto")) {
            if (test >= standard) {
                return true;
            } else {
                return false;
            }
        } else if (op.equals("lessthanorequalto")) {
            if (test <= standard) {
                return true;
            } else {
                return false;
            }
        } else if (op.equals("greaterthan")) {
            if (test > standard) {
                return true;
            } else {
                return false;
            }
        } else if (op.equals("lessthan")) {
            if (test < standard) {
                return true;
            } else {
                return false;
            }
        } else if (op.equals("equalto")) {
            if (test == standard) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Groups are checked in the order And, Or, Not, and only the first one found is evaluated;
     * otherwise the first child of If is a single condition. An If with no children evaluates
     * false and takes the Else branch.
     */
    public void evaluateIf() {
        //Two possible forms: 1) simple condition, or 2) group condition.
        boolean result = false;
        Element child = ifElement.element("And");
        if (child != null) {
            result = evaluateGroup(child);
        } else {
            child = ifElement.element("Or");
            if (child != null) {
                result = evaluateGroup(child);
            } else {
                child = ifElement.element("Not");
                if (child != null) {
                    result = evaluateGroup(child);
                } else {
                    Iterator<?> it = ifElement.elementIterator();
                    if (it.hasNext()) {
                        child = (Element) it.next();
                        result = evaluateCondition(child);
                    }
                }
            }
        }

        if (result) {
            applyBranch(thenElement);
        } else {
            applyBranch(elseElement);
        }
    }

    /**
     * A branch holds either a nested If, which is loaded into the cursor fields and evaluated
     * recursively, or an Ad whose string value becomes the strategy. If is checked first; anything
     * else gives NO_STRATEGY.
     */
    public void applyBranch(Element branchKey) {
        if (branchKey == null) {
            useDefault();
        } else {
            Element ruleElement = branchKey.element("If");
            if (ruleElement != null) {
                ifElement = branchKey.element("If");
                elseElement = branchKey.element("Else");
                thenElement = branchKey.element("Then");
                evaluateIf();
            } else {
                ruleElement = branchKey.element("Ad");
                if (ruleElement != null) {
                    strategy = branchKey.element("Ad").getStringValue();
                } else {
                    useDefault();
                }
            }
        }
    }

    public void useDefault() {
        strategy = noStrategy;
    }

    /**
     * Evaluates children in order and recurses into inner And, Or and Not. And stops at the first
     * false, Or stops at the first true, and Not negates only its first child. An empty group
     * returns false, even for And. For And with children true then false, the loop breaks on the
     * second child and returns false. Any other group name forces false after each child.
     */
    public boolean evaluateGroup(Element branchKey) {
        Element child;
        boolean result = false;
        String name = branchKey.getName();

        Iterator<?> it = branchKey.elementIterator();
        while (it.hasNext()) {
            child = (Element) it.next();
            name = child.getName();

            if (name.equals("And") || name.equals("Or") || name.equals("Not")) {
                result = evaluateGroup(child);
            } else {
                result = evaluateCondition(child);
            }

            if (branchKey.getName().equals("And")) {
                if (!result) break;
            } else if (branchKey.getName().equals("Or")) {
                if (result) break;
            } else if (branchKey.getName().equals("Not")) {
                result = !result;
                break;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * The condition's element name picks the input, and its first child gives the operator name
     * and threshold. For example,
     * <ProgramVideoLength><GreaterThan>600</GreaterThan></ProgramVideoLength> is true when
     * programLength exceeds 600.
     */
    public boolean evaluateCondition(Element branchKey) {
        String condition, name, standardString;
        int standard;
        long test;

        condition = branchKey.getName();
        name = null;
        standardString = null;
        Iterator<?> it = branchKey.elementIterator();
        if (it.hasNext()) {
            Element child = (Element) it.next();
            name = child.getName();
            standardString = child.getTextTrim();
        }

        if (condition.equals("ProgramVideoLength")) {
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric
            // threshold. That is not a DocumentException, so resolveStrategy does not catch it.
            standard = Integer.parseInt(standardString);
            test = programLength;
            return compare(name, standard, test);
        }

        if (condition.equals("WatchTimeSinceLastAd")) {
            standard = Integer.parseInt(standardString);
            test = sinceLastAdTime;
            return compare(name, standard, test);
        }

        if (condition.equals("DecisionRatio")) {
            // DecisionRatio carries its percentage as its own text. The random draw is 0 to 99, so
            // a value of 30 passes for draws 0 through 30, which is 31 of 100 cases.
            standard = Integer.parseInt(branchKey.getTextTrim());
            test = (int) (Math.random() * 100.0);
            return compare("LessThanOrEqualTo", standard, test);
        }

        if (condition.equals("TimeSinceLastAd"))
            ;

        if (condition.equals("AdPlayedTime"))
            ;

        if (condition.equals("AdPlayedCount"))
            ;

        if (condition.equals("PreRollAdPlayedTime"))
            ;

        if (condition.equals("MidRollAdPlayedTime"))
            ;

        if (condition.equals("IsSerial"))
            ;

        // Condition names not handled above evaluate to true.
        return true;
    }

}
