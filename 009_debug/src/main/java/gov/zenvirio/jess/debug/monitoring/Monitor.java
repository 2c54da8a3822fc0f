/*
 * Shows the traffic between the debugger and remote Jess VMs in one view, with a read-only
 * scrolling log above a single-line input field. After it builds its widgets, the view registers
 * itself with the plugin as a protocol listener, and dispose removes it again. Each listener
 * callback and each command send is posted to the workbench display with asyncExec, because SWT
 * widgets may only be touched on the UI thread. Pressing Enter sends the field's text to every
 * debug target the plugin reports.
 */
package gov.zenvirio.jess.debug.monitoring;

import gov.zenvirio.jess.debug.JessDebugPlugin;
import gov.zenvirio.jess.debug.model.JessDebugTarget;

import java.util.Iterator;

import org.eclipse.debug.core.DebugException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Display the input and output from the remote VM in a single, simple view.
 */

public class Monitor extends ViewPart implements ProtocolListener
{

  /**
   * Holds the log of sent and received messages; it stays null until createPartControl runs.
   */
  private Text m_outputArea;
  
  private Text m_inputField;

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
   */
  public void createPartControl(Composite parent)
  {
    // A single column stacks the log above the input field.
    GridLayout layout = new GridLayout(1, false); 
    parent.setLayout(layout);
    
    // READ_ONLY keeps the log from being edited, while append still adds text to it.
    m_outputArea = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.BORDER);
    m_outputArea.setLayoutData(new GridData(GridData.FILL_BOTH));
    
    m_inputField = new Text(parent, SWT.SINGLE);
    // FILL_HORIZONTAL lets the field keep one line's height, so the log gets the rest of the
    // space.
    m_inputField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    m_inputField.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent e) {}
      // Acting on key release sends the text once per Enter press.
      public void keyReleased(KeyEvent e) {
        if (e.keyCode == SWT.CR)
          sendTextAsCommand();
      }
    });
    
    // Registering last means no callback can reach the fields before they exist.
    JessDebugPlugin.getDefault().addProtocolListener(this);
  }

  private void sendTextAsCommand()
  {
    Display display = PlatformUI.getWorkbench().getDisplay();
    // The text is read when the runnable runs on the UI thread, not when the key event fires.
    display.asyncExec(new Runnable() {
      public void run() {
        String text = m_inputField.getText();
        // Every target gets the same text; a DebugException from one is logged and the loop goes
        // on to the rest.
        Iterator it = JessDebugPlugin.getDefault().getDebugTargets();
        while (it.hasNext()) {
          JessDebugTarget target = (JessDebugTarget) it.next();
          try {
            target.sendCommand(text);
          } catch (DebugException e) {
            JessDebugPlugin.log(e);
          }
        }
        // The field is cleared even if some sends failed.
        m_inputField.setText("");
      }
    });
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
   */
  public void setFocus()
  {
  }

  /*
   * (non-Javadoc)
   * 
   * @see gov.zenvirio.jess.debug.monitoring.ProtocolListener#messageSent(gov.zenvirio.jess.debug.monitoring.ProtocolEvent)
   */
  public void messageSent(final ProtocolEvent event)
  {
    Display display = PlatformUI.getWorkbench().getDisplay();
    display.asyncExec(new Runnable() {
      public void run()
      {
        // For example, time 1234 and data "(facts)" append ">> (1234) (facts)" and a newline, with
        // the raw millisecond value.
        m_outputArea.append(new StringBuffer(">> (").append(event.getTime()).append(") ").append(event.getData())
            .append("\n").toString());
      }
    });
  }

  /*
   * (non-Javadoc)
   * 
   * @see gov.zenvirio.jess.debug.monitoring.ProtocolListener#messageReceived(gov.zenvirio.jess.debug.monitoring.ProtocolEvent)
   */
  public void messageReceived(final ProtocolEvent event)
  {
    Display display = PlatformUI.getWorkbench().getDisplay();
    display.asyncExec(new Runnable() {
      public void run()
      {
        m_outputArea.append(new StringBuffer("<< (").append(event.getTime()).append(") ").append(event.getData())
            .append("\n").toString());
      }
    });
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.ui.part.WorkbenchPart#dispose()
   */
  public void dispose()
  {
    JessDebugPlugin.getDefault().removeProtocolListener(this);
    super.dispose();
  }
}
