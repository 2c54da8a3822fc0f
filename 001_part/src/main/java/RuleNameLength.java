import jess.Activation;
import jess.Strategy;

/**
 * 
 *         This class sorts the activations based on the length of rule name.
 *         The rule's longer name has higher precedence. 
 */
public class RuleNameLength implements Strategy {
  private static final String name = "RuleNameLength";

  /**
   * A negative result puts act1 first, so longer rule names fire first. "abc" against "ab" gives
   * -1, and equal lengths tie.
   */
  public int compare(Activation act1, Activation act2) {
    String name1 = act1.getRule().getName();
    String name2 = act2.getRule().getName();
    System.out.println(name1 + ":" + name2);
    
    int result;
    if(name1.length() < name2.length())
      result = 1;
    else if(name1.length() > name2.length())
      result = -1;
    else
      result = 0;
    
    return result;
  }
  
  public String getName() {
    return name;
  }
}
